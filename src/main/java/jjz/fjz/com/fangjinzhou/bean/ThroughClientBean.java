/*
 * Reply bean for a page of sent referrals: paging comes from BaseListBean.DataBeanX, and there is
 * one DataBean per client, with its id, name, mobile and taken flag.
 */
package jjz.fjz.com.fangjinzhou.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the referrals the user sent; IsReceive is 1 once another agent has taken one.
 */
public class ThroughClientBean extends BaseBean {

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
            private String ClientName;
            private String ClientMobile;
            /**
             * IsReceive is a boxed Integer; use equals, or unbox it after a null check, because ==
             * on two Integers compares references outside the small cached range.
             */
            private Integer IsReceive;

            public Integer getId() {
                return Id;
            }

            public String getClientName() {
                return ClientName;
            }

            public String getClientMobile() {
                return ClientMobile;
            }

            public Integer getIsReceive() {
                return IsReceive;
            }
        }
    }
}
