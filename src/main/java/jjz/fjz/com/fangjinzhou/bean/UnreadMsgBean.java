/*
 * Models an unread-count response: a BaseBean envelope wrapping one DataBean with three boxed
 * counts, counts, reportCounts and sysCounts.
 */
package jjz.fjz.com.fangjinzhou.bean;

import java.io.Serializable;

/**
 * Describe：未读信息
 */
public class UnreadMsgBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * Boxed Integers, so a missing count is null rather than 0, and it needs a null check
         * before unboxing for display or arithmetic.
         */
        private Integer counts;
        private Integer reportCounts;
        private Integer sysCounts;

        public Integer getCounts() {
            return counts;
        }

        public void setCounts(Integer counts) {
            this.counts = counts;
        }

        public Integer getSysCounts() {
            return sysCounts;
        }

        public void setSysCounts(Integer sysCounts) {
            this.sysCounts = sysCounts;
        }

        public Integer getReportCounts() {
            return reportCounts;
        }

        public void setReportCounts(Integer reportCounts) {
            this.reportCounts = reportCounts;
        }
    }
}
