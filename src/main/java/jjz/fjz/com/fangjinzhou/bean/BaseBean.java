package jjz.fjz.com.fangjinzhou.bean;

/**
 * Envelope every reply shares: code (0 ok, 1003 not logged in) and msg. Reply beans extend it and
 * add their own data.
 */
public class BaseBean {

    private Integer code;
    private String msg;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
