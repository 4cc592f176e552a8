/*
 * Reply bean for one referral's detail. DataBean holds the client and what they look for as
 * strings, plus two ArrayLists: the reports made for the client and the follow-up notes. Every
 * nested class is Serializable, so the whole DataBean can be put into an Intent or Bundle extra.
 */
package jjz.fjz.com.fangjinzhou.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One referral in detail: the client, what they look for, the reports made for them and the
 * follow-up notes. The lists are ArrayLists because screens pass them on in a Bundle.
 */
public class ThroughBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Serializing this object also serializes its list elements, which is why ReportBean and
     * NoteBean implement Serializable too.
     */
    public static class DataBean implements Serializable {
        private Integer Id;
        private String ClientName;
        private String ClientMobile;
        private String Sex;
        private String Property;
        /**
         * Room, Floor and Price stay as text; nothing here converts them to numbers.
         */
        private String Room;
        private String Floor;
        private String Price;
        private String Remark;
        private ArrayList<ReportBean> ReportInfoList;
        private ArrayList<NoteBean> NoteList;

        public Integer getId() {
            return Id;
        }

        public String getClientName() {
            return ClientName;
        }

        public String getClientMobile() {
            return ClientMobile;
        }

        public String getSex() {
            return Sex;
        }

        public String getProperty() {
            return Property;
        }

        public String getRoom() {
            return Room;
        }

        public String getFloor() {
            return Floor;
        }

        public String getPrice() {
            return Price;
        }

        public String getRemark() {
            return Remark;
        }

        public ArrayList<ReportBean> getReportInfoList() {
            return ReportInfoList;
        }

        /**
         * Both list getters return the bean's own lists, so a caller that changes a list also
         * changes this bean.
         */
        public ArrayList<NoteBean> getNoteList() {
            return NoteList;
        }

        /**
         * A report made for this client.
         */
        public static class ReportBean implements Serializable {
            private String EstateName;
            private String ClientName;
            private String ClientMobile;
            private String StatusName;
            private String BaoTime;
            private String DaikanName;

            public String getEstateName() {
                return EstateName;
            }

            public String getClientName() {
                return ClientName;
            }

            public String getClientMobile() {
                return ClientMobile;
            }

            public String getStatusName() {
                return StatusName;
            }

            /**
             * BaoTime and the note's CreateTime are plain strings; nothing here parses or formats
             * them.
             */
            public String getBaoTime() {
                return BaoTime;
            }

            public String getDaikanName() {
                return DaikanName;
            }
        }

        /**
         * A follow-up note.
         */
        public static class NoteBean implements Serializable {
            private String MsgContent;
            private String CreateTime;

            public String getMsgContent() {
                return MsgContent;
            }

            public String getCreateTime() {
                return CreateTime;
            }
        }
    }
}
