/*
 * Models a response envelope holding an integer code, a message and a list of DataBean entries,
 * where each entry is a flat record of strings, boxed numbers and a tag list. Both classes are
 * Serializable holders with paired getters and setters, and nothing is validated or derived, so
 * any field the source leaves out stays null, or 0 for code.
 * HousePropertyDetailBean.DataBean.NearbyBean extends DataBean, so fields added to DataBean here
 * also appear in those nearby entries.
 */
package jjz.fjz.com.fangjinzhou.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeHotNews implements Serializable {

    /**
     * Primitive int, so a missing code reads as 0 rather than null, and callers cannot tell an
     * absent code from an explicit 0.
     */
    private int code;
    private String msg;
    /**
     * May be null; getData returns this same list reference, so changes made through it change the
     * bean.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // A response with no data list prints data=null.
        return "HomeHotNews{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Every field except Id has no annotation, so under Gson's default naming each one matches
     * only a JSON key spelled exactly like the field, such as LargeLogo.
     */
    public static class DataBean implements Serializable {
        private String LargeLogo;
        /**
         * Declared as ArrayList rather than List, so setTags accepts only ArrayList instances.
         */
        private ArrayList<String> Tags;
        /**
         * Gson accepts any of the four spellings id, Id, ID or iD when reading, and writes id; as
         * a boxed Integer, an absent id stays null.
         */
        @SerializedName(value = "id", alternate = {"Id","ID","iD"})
        private Integer Id;
        private String Name;
        private String AheadHour;
        private String Address;
        private String GuideNum;
        private String SalePrice;
        private String LogoImage;
        /**
         * Boxed Doubles, so a missing coordinate is null, and unboxing one into a double without a
         * null check throws NullPointerException.
         */
        private Double BMapLon;
        private Double BMapLat;

        public ArrayList<String> getTags() {
            return Tags;
        }

        public void setTags(ArrayList<String> tags) {
            Tags = tags;
        }

        public String getLargeLogo() {
            return LargeLogo;
        }

        public void setLargeLogo(String largeLogo) {
            LargeLogo = largeLogo;
        }

        public Integer getId() {
            return Id;
        }

        public void setId(Integer id) {
            Id = id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getAheadHour() {
            return AheadHour;
        }

        public void setAheadHour(String aheadHour) {
            AheadHour = aheadHour;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public String getGuideNum() {
            return GuideNum;
        }

        public void setGuideNum(String guideNum) {
            GuideNum = guideNum;
        }

        public String getSalePrice() {
            return SalePrice;
        }

        public void setSalePrice(String salePrice) {
            SalePrice = salePrice;
        }

        public String getLogoImage() {
            return LogoImage;
        }

        public void setLogoImage(String logoImage) {
            LogoImage = logoImage;
        }

        public Double getBMapLon() {
            return BMapLon;
        }

        public void setBMapLon(Double BMapLon) {
            this.BMapLon = BMapLon;
        }

        public Double getBMapLat() {
            return BMapLat;
        }

        public void setBMapLat(Double BMapLat) {
            this.BMapLat = BMapLat;
        }

        @Override
        public String toString() {
            // Leaves out LargeLogo and Tags, so two entries that differ only in those fields print
            // the same.
            return "DataBean{" +
                    "Id=" + Id +
                    ", Name='" + Name + '\'' +
                    ", AheadHour='" + AheadHour + '\'' +
                    ", Address='" + Address + '\'' +
                    ", GuideNum='" + GuideNum + '\'' +
                    ", SalePrice='" + SalePrice + '\'' +
                    ", LogoImage='" + LogoImage + '\'' +
                    ", BMapLon=" + BMapLon +
                    ", BMapLat=" + BMapLat +
                    '}';
        }
    }
}
