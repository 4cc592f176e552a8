package jjz.fjz.com.fangjinzhou.bean;

/**
 * Reply to login and to company registration: the token the new session uses.
 */
public class RegCompanyResponse extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String Token;

        public String getToken() {
            return Token;
        }
    }
}
