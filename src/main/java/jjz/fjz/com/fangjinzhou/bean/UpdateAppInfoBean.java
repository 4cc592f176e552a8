/*
 * Models an update-check response: the BaseBean envelope wraps one UpdateAppBean that gives a
 * version string, upgrade text, a download URL and a LastForce value. Both classes are plain
 * holders; nothing here compares versions or acts on LastForce.
 */
package jjz.fjz.com.fangjinzhou.bean;

import java.io.Serializable;

/**
 *  App更新信息bean
 */
public class UpdateAppInfoBean  extends BaseBean{

    /**
     * The qualified nested name is the same type as plain UpdateAppBean inside this class.
     */
    private UpdateAppInfoBean.UpdateAppBean data;

    @Override
    public String toString() {
        // Prints only data, not the code and msg from BaseBean; a null data prints data=null.
        return "UpdateAppInfoBean{"+
                "data=" + data+
                '}';
    }

    public UpdateAppInfoBean.UpdateAppBean getData() {
        return data;
    }

    public void setData(UpdateAppInfoBean.UpdateAppBean data) {
        this.data = data;
    }

    public static class UpdateAppBean implements Serializable{

        /**
         * Version is kept as a string, so ordering versions needs parsing; plain string comparison
         * would put 1.10 before 1.9.
         */
        private String Version;
        private String UpgradeInfo;
        private String DownloadUrl;
        /**
         * Boxed, so an absent LastForce is null, and unboxing it in an int test throws
         * NullPointerException when the key is missing.
         */
        private Integer LastForce;

        @Override
        public String toString() {
            return "UpdateAppBean{" +
                    "Version='" + Version + '\'' +
                    ", UpgradeInfo='" + UpgradeInfo + '\'' +
                    ", DownloadUrl='" + DownloadUrl + '\'' +
                    ", LastForce=" + LastForce +
                    '}';
        }

        public String getDownloadUrl() {
            return DownloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            DownloadUrl = downloadUrl;
        }

        public String getVersion() {
            return Version;
        }

        public void setVersion(String version) {
            Version = version;
        }

        public String getUpgradeInfo() {
            return UpgradeInfo;
        }

        public void setUpgradeInfo(String upgradeInfo) {
            UpgradeInfo = upgradeInfo;
        }

        public Integer getLastForce() {
            return LastForce;
        }

        public void setLastForce(Integer lastForce) {
            LastForce = lastForce;
        }
    }
}
