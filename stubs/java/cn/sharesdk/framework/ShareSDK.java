// Stand-in for ShareSDK's entry class (cn.sharesdk.framework): hands out platforms and keeps the last share for tests.
package cn.sharesdk.framework;

public class ShareSDK {

    /** The platform and content of the last share, or null. */
    public static Platform lastPlatform;
    public static Platform.ShareParams lastShare;

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
