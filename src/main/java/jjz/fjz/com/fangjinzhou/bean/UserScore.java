/*
 * Reply bean carrying three report counts in its data.
 */
package jjz.fjz.com.fangjinzhou.bean;

import java.io.Serializable;

/**
 * The agent's report figures: all reports, visited ones and closed deals.
 */
public class UserScore extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * All three counts are boxed Integers and can be null, so check them before unboxing or
         * using them in arithmetic such as rates.
         */
        private Integer DkCounts;
        private Integer TotalCounts;
        private Integer CJCounts;

        public Integer getDkCounts() {
            return DkCounts;
        }

        public Integer getTotalCounts() {
            return TotalCounts;
        }

        public Integer getCJCounts() {
            return CJCounts;
        }
    }
}
