package jjz.fjz.com.fangjinzhou.bean;

/**
 * Reply to the salt request: the salt a mobile's password is hashed with.
 */
public class SlatBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String Salt;

        public String getSalt() {
            return Salt;
        }
    }
}
