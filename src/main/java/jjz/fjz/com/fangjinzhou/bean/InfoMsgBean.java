/*
 * Reply bean: the envelope comes from BaseBean, the paging fields from BaseListBean.DataBeanX, and
 * the page's messages from the inner data list.
 */
package jjz.fjz.com.fangjinzhou.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of system or report messages for the message centre.
 */
public class InfoMsgBean extends BaseBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX extends BaseListBean.DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean implements Serializable {
            private Integer Id;
            private String MsgContent;
            /**
             * PushTime is kept as a string; nothing here parses it.
             */
            private String PushTime;

            public Integer getId() {
                return Id;
            }

            public String getMsgContent() {
                return MsgContent;
            }

            public String getPushTime() {
                return PushTime;
            }
        }
    }
}
