package jjz.fjz.com.fangjinzhou.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A list of areas (provinces, cities, counties); property types and filter options use the same
 * item shape.
 */
public class Place extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One area: ID is the area code, FirstPyin the pinyin initial used for sorting, Alias a name
     * shown instead of Name when set. ID is public because Kotlin callers also read it as .ID.
     */
    public static class DataBean implements Serializable {
        public Integer ID;
        private String Name;
        private String FirstPyin;
        private String Alias;

        public DataBean() {
        }

        public DataBean(Integer id, String name, String firstPyin, String alias) {
            ID = id;
            Name = name;
            FirstPyin = firstPyin;
            Alias = alias;
        }

        public Integer getID() {
            return ID;
        }

        public void setID(Integer id) {
            ID = id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getFirstPyin() {
            return FirstPyin;
        }

        public String getAlias() {
            return Alias;
        }
    }
}
