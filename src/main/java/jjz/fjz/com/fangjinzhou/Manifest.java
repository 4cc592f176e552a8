/*
 * Holds one custom permission name for the app's package as a compile-time string constant.
 */
package jjz.fjz.com.fangjinzhou;

public final class Manifest {
    public static final class permission {
        /**
         * 极光推送权限 对应的权限字符串
         */
        public static final String JPUSH_MESSAGE = "jjz.fjz.com.fangjinzhou.permission.JPUSH_MESSAGE";
    }
}
