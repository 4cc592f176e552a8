package jjz.fjz.com.fangjinzhou.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Home banner list: each item's picture (key spelled PrviewPic) and the page it links to.
 */
public class Banner extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String PrviewPic;
        private String LinkUrl;

        public String getPrviewPic() {
            return PrviewPic;
        }

        public String getLinkUrl() {
            return LinkUrl;
        }
    }
}
