/*
 * Models the response for a single property: an envelope of code, message and one DataBean, where
 * the DataBean holds many text attributes, map coordinates, a collected flag and three nested
 * lists. All types are Serializable holders with getters and setters and no logic, so any field a
 * response leaves out remains null. The two photo classes each wrap one PhotoSrc string. The
 * nearby entries reuse HomeHotNews.DataBean by inheritance, so they carry that class's fields,
 * including its handling of several id spellings.
 */
package jjz.fjz.com.fangjinzhou.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Describe：楼盘信息
 */
public class HousePropertyDetailBean implements Serializable {

    /**
     * Boxed, so a missing code is null, and unboxing it in an int comparison throws
     * NullPointerException in that case.
     */
    private Integer code;
    private String msg;
    /**
     * A single object rather than a list; null when the response carries no data.
     */
    private DataBean data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Only SalePrice carries an annotation, so under Gson's default naming each JSON key must
     * match the capitalised field name exactly, such as SaleStatus. Unlike HomeHotNews.DataBean,
     * this Id has no alternate spellings, so a key spelled id leaves it null.
     */
    public static class DataBean implements Serializable {

        private Integer Id;
        private String Name;
        private String SaleStatus;
        private String PropertyType;
        private String Address;
        private String FloorType;
        private String Feature;
        private String Decoration;
        private String SaleAddress;
        private String Developer;
        private String Lisence;
        private String MgrCompany;
        /**
         * These figures are stored exactly as the response writes them, as strings, so any
         * arithmetic on them needs explicit parsing first.
         */
        private String MgrPrice;
        private String PlotRatio;
        private String GreeningRate;
        private String GarageComment;
        private String OccupiedArea;
        private String BuildingArea;
        private String TenementNum;
        /**
         * The serialized name equals the field name, so this gives the same key Gson would use by
         * default; if the field is renamed, the JSON key still stays SalePrice.
         */
        @SerializedName(value = "SalePrice")
        private String SalePrice;
        /**
         * Boxed Doubles, null when absent, so check them for null before unboxing.
         */
        private Double BMapLon;
        private Double BMapLat;
        private String ShareUrl;
        private String ServiceTel;
        private String FxPolicy;
        private String ProtectDays;
        private String AheadHour;
        private String TuijianDesc;
        private String GuideDesc;
        private String JFDesc;
        private String AgeLimit;
        private String LogoImage;
        /**
         * Boxed, so a response without this key leaves it null, and comparing it directly to an
         * int literal unboxes it and throws NullPointerException.
         */
        private Integer IsCollected;
        /**
         * These three lists stay null, not empty, when their keys are missing, and the getters
         * return the stored references, so check for null before iterating.
         */
        private List<PhotoBean> Photo;
        private List<HousePhotoBean> HousePhoto;
        private List<NearbyBean> NearbyList;

        public String getLogoImage() {
            return LogoImage;
        }

        public void setLogoImage(String logoImage) {
            LogoImage = logoImage;
        }

        public Integer getIsCollected() {
            return IsCollected;
        }

        public void setIsCollected(Integer isCollected) {
            IsCollected = isCollected;
        }

        public Integer getId() {
            return Id;
        }

        public void setId(Integer Id) {
            this.Id = Id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getSaleStatus() {
            return SaleStatus;
        }

        public void setSaleStatus(String SaleStatus) {
            this.SaleStatus = SaleStatus;
        }

        public String getPropertyType() {
            return PropertyType;
        }

        public void setPropertyType(String PropertyType) {
            this.PropertyType = PropertyType;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getFloorType() {
            return FloorType;
        }

        public void setFloorType(String FloorType) {
            this.FloorType = FloorType;
        }

        public String getFeature() {
            return Feature;
        }

        public void setFeature(String Feature) {
            this.Feature = Feature;
        }

        public String getDecoration() {
            return Decoration;
        }

        public void setDecoration(String Decoration) {
            this.Decoration = Decoration;
        }

        public String getSaleAddress() {
            return SaleAddress;
        }

        public void setSaleAddress(String SaleAddress) {
            this.SaleAddress = SaleAddress;
        }

        public String getDeveloper() {
            return Developer;
        }

        public void setDeveloper(String Developer) {
            this.Developer = Developer;
        }

        public String getLisence() {
            return Lisence;
        }

        public void setLisence(String Lisence) {
            this.Lisence = Lisence;
        }

        public String getMgrCompany() {
            return MgrCompany;
        }

        public void setMgrCompany(String MgrCompany) {
            this.MgrCompany = MgrCompany;
        }

        public String getMgrPrice() {
            return MgrPrice;
        }

        public void setMgrPrice(String MgrPrice) {
            this.MgrPrice = MgrPrice;
        }

        public String getPlotRatio() {
            return PlotRatio;
        }

        public void setPlotRatio(String PlotRatio) {
            this.PlotRatio = PlotRatio;
        }

        public String getGreeningRate() {
            return GreeningRate;
        }

        public void setGreeningRate(String GreeningRate) {
            this.GreeningRate = GreeningRate;
        }

        public String getGarageComment() {
            return GarageComment;
        }

        public void setGarageComment(String GarageComment) {
            this.GarageComment = GarageComment;
        }

        public String getOccupiedArea() {
            return OccupiedArea;
        }

        public void setOccupiedArea(String OccupiedArea) {
            this.OccupiedArea = OccupiedArea;
        }

        public String getBuildingArea() {
            return BuildingArea;
        }

        public void setBuildingArea(String BuildingArea) {
            this.BuildingArea = BuildingArea;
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

        public String getShareUrl() {
            return ShareUrl;
        }

        public void setShareUrl(String ShareUrl) {
            this.ShareUrl = ShareUrl;
        }

        public String getServiceTel() {
            return ServiceTel;
        }

        public void setServiceTel(String ServiceTel) {
            this.ServiceTel = ServiceTel;
        }

        public String getFxPolicy() {
            return FxPolicy;
        }

        public void setFxPolicy(String FxPolicy) {
            this.FxPolicy = FxPolicy;
        }

        public String getProtectDays() {
            return ProtectDays;
        }

        public void setProtectDays(String ProtectDays) {
            this.ProtectDays = ProtectDays;
        }

        public String getAheadHour() {
            return AheadHour;
        }

        public void setAheadHour(String AheadHour) {
            this.AheadHour = AheadHour;
        }

        public String getTuijianDesc() {
            return TuijianDesc;
        }

        public void setTuijianDesc(String TuijianDesc) {
            this.TuijianDesc = TuijianDesc;
        }

        public String getGuideDesc() {
            return GuideDesc;
        }

        public void setGuideDesc(String GuideDesc) {
            this.GuideDesc = GuideDesc;
        }

        public String getJFDesc() {
            return JFDesc;
        }

        public void setJFDesc(String JFDesc) {
            this.JFDesc = JFDesc;
        }

        public String getAgeLimit() {
            return AgeLimit;
        }

        public void setAgeLimit(String AgeLimit) {
            this.AgeLimit = AgeLimit;
        }

        public String getTenementNum() {
            return TenementNum;
        }

        public void setTenementNum(String TenementNum) {
            this.TenementNum = TenementNum;
        }

        public String getSalePrice() {
            return SalePrice;
        }

        public void setSalePrice(String salePrice) {
            SalePrice = salePrice;
        }

        public List<PhotoBean> getPhoto() {
            return Photo;
        }

        public void setPhoto(List<PhotoBean> Photo) {
            this.Photo = Photo;
        }

        public List<HousePhotoBean> getHousePhoto() {
            return HousePhoto;
        }

        public void setHousePhoto(List<HousePhotoBean> HousePhoto) {
            this.HousePhoto = HousePhoto;
        }

        public List<NearbyBean> getNearbyList() {
            return NearbyList;
        }

        public void setNearbyList(List<NearbyBean> NearbyList) {
            this.NearbyList = NearbyList;
        }

        /**
         * PhotoBean and HousePhotoBean have the same shape, one PhotoSrc string each, but they are
         * separate types, so a list of one cannot be assigned to the field holding the other.
         */
        public static class PhotoBean implements Serializable {

            private String PhotoSrc;

            public String getPhotoSrc() {
                return PhotoSrc;
            }

            public void setPhotoSrc(String PhotoSrc) {
                this.PhotoSrc = PhotoSrc;
            }
        }

        public static class HousePhotoBean implements Serializable{

            private String PhotoSrc;

            public String getPhotoSrc() {
                return PhotoSrc;
            }

            public void setPhotoSrc(String PhotoSrc) {
                this.PhotoSrc = PhotoSrc;
            }
        }

        /**
         * Adds no members: it inherits every field and accessor of HomeHotNews.DataBean, and
         * Serializable through it. NearbyList entries are therefore read with that class's keys,
         * including the id alternates, and any change to HomeHotNews.DataBean changes this type
         * too.
         */
        public static class NearbyBean extends HomeHotNews.DataBean {
        }
    }
}
