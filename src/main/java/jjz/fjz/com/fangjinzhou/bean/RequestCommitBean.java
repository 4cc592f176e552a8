/*
 * Holds the data for a commit request: a count, a comment, a name and mobile, a due time, separate
 * lists of estate ids and estate names, and a list of client entries with mobile, name and sex.
 * Every type here is Serializable and every member is a plain accessor. Nothing here ties the two
 * estate lists together, so any pairing between them is up to the code that fills them.
 */
package jjz.fjz.com.fangjinzhou.bean;

import java.io.Serializable;
import java.util.List;

public class RequestCommitBean implements Serializable {

    /**
     * Boxed, so unset values stay null rather than 0, and unboxing one without a check throws
     * NullPointerException.
     */
    private Integer DueNum;
    private String Comment;
    private String DaikanName;
    private String DaikanMobile;
    private Long DueTime;
    private List<Integer> EstateIds;
    private List<MyBasePersonBean> ClientList;

    /**
     * Set separately from EstateIds; this class never derives one list from the other, so the two
     * drift apart if only one of them is updated.
     */
    private List<String> EstateNames;

    public Integer getDueNum() {
        return DueNum;
    }

    public void setDueNum(Integer dueNum) {
        DueNum = dueNum;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }

    public String getDaikanName() {
        return DaikanName;
    }

    public void setDaikanName(String daikanName) {
        DaikanName = daikanName;
    }

    public String getDaikanMobile() {
        return DaikanMobile;
    }

    public void setDaikanMobile(String daikanMobile) {
        DaikanMobile = daikanMobile;
    }

    public Long getDueTime() {
        return DueTime;
    }

    public void setDueTime(Long dueTime) {
        DueTime = dueTime;
    }

    public List<Integer> getEstateIds() {
        return EstateIds;
    }

    public void setEstateIds(List<Integer> estateIds) {
        EstateIds = estateIds;
    }

    public List<MyBasePersonBean> getClientList() {
        return ClientList;
    }

    public void setClientList(List<MyBasePersonBean> clientList) {
        ClientList = clientList;
    }

    public List<String> getEstateNames() {
        return EstateNames;
    }

    public void setEstateNames(List<String> estateNames) {
        EstateNames = estateNames;
    }

    @Override
    public String toString() {
        // Prints EstateNames before ClientList, which differs from the declaration order; each
        // list prints through its elements' own toString, so client entries use
        // MyBasePersonBean.toString.
        return "RequestComitBean{" +
                "DueNum=" + DueNum +
                ", Comment='" + Comment + '\'' +
                ", DaikanName='" + DaikanName + '\'' +
                ", DaikanMobile='" + DaikanMobile + '\'' +
                ", DueTime=" + DueTime +
                ", EstateIds=" + EstateIds +
                ", EstateNames=" + EstateNames +
                ", ClientList=" + ClientList +
                '}';
    }

    /**
     * Serializable like the outer class, so a whole RequestCommitBean, client list included, can
     * go through Java serialization as long as the list implementations are serializable.
     */
    public static class MyBasePersonBean implements Serializable{

        private String Mobile;
        private String Name;
        private String Sex;

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String mobile) {
            Mobile = mobile;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getSex() {
            return Sex;
        }

        public void setSex(String sex) {
            Sex = sex;
        }

        @Override
        public String toString() {
            return "MyBasePersonBean{" +
                    "Mobile='" + Mobile + '\'' +
                    ", Name='" + Name + '\'' +
                    ", Sex='" + Sex + '\'' +
                    '}';
        }
    }
}
