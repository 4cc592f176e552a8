// Stand-in for ShareSDK's PlatformActionListener (cn.sharesdk.framework): the answer to a share.
package cn.sharesdk.framework;

import java.util.HashMap;

/** The stand-in's shares always succeed, so onComplete is the only answer. */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);
}
