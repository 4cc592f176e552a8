/*
 * counts is a boxed Integer, so callers must check it for null before unboxing it.
 */
package jjz.fjz.com.fangjinzhou.bean;

import java.io.Serializable;

/**
 * Count of customer-service reports not yet handled.
 */
public class ServiceCountBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private Integer counts;

        public Integer getCounts() {
            return counts;
        }
    }
}
