package jjz.fjz.com.fangjinzhou.onekeyshare;

import cn.sharesdk.framework.Platform;

/**
 * Implement this to change params for each target platform before they are used.
 */
public interface ShareContentCustomizeCallback {
    /**
     * 根据不同的平台定制分享内容
     *
     * @param platform 要分享的平台
     * @param params   分享的内容参数
     */
    void onShare(Platform platform, Platform.ShareParams params);
}
