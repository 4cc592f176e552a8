/*
 * Models a response that nests data twice: the BaseBean envelope holds a DataBeanX, which carries
 * an exist Integer next to an inner DataBean with an id, content text and a push time string. The
 * holders do no checks, so a caller reaches the content through
 * getData().getData().getMsgContent() and must null-check each level.
 */
package jjz.fjz.com.fangjinzhou.bean;

import java.io.Serializable;

/**
 * Describe：重要信息bean
 */
public class ImportantMsgBean extends BaseBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX implements Serializable{

        private DataBean data;
        /**
         * Boxed, so it is null when the key is absent, which is distinct from any number the
         * response sends.
         */
        private Integer exist;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public Integer getExist() {
            return exist;
        }

        public void setExist(Integer exist) {
            this.exist = exist;
        }

        public static class DataBean implements Serializable{

            private Integer Id;
            private String MsgContent;
            private String PushTime;

            public Integer getId() {
                return Id;
            }

            public void setId(Integer id) {
                Id = id;
            }

            public String getMsgContent() {
                return MsgContent;
            }

            public void setMsgContent(String msgContent) {
                MsgContent = msgContent;
            }

            public String getPushTime() {
                return PushTime;
            }

            public void setPushTime(String pushTime) {
                PushTime = pushTime;
            }
        }
    }
}
