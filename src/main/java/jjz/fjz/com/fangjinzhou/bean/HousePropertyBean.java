package jjz.fjz.com.fangjinzhou.bean;

import java.util.List;

/**
 * A page of the house search. Its rows are estate cards, the same shape as the home hot list.
 */
public class HousePropertyBean extends BaseBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX extends BaseListBean.DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean extends HomeHotNews.DataBean {
        }
    }
}
