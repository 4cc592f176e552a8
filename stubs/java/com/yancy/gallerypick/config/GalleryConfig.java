// Stand-in for com.yancy.gallerypick.config.GalleryConfig (library not served), written for this project from its callers.
package com.yancy.gallerypick.config;

import com.yancy.gallerypick.inter.IHandlerCallBack;

/** What GalleryPick.open reports to; made with new GalleryConfig.Builder().iHandlerCallBack(cb).build(). */
public class GalleryConfig {
    final IHandlerCallBack iHandlerCallBack;

    private GalleryConfig(Builder builder) {
        iHandlerCallBack = builder.iHandlerCallBack;
    }

    public static class Builder {
        private IHandlerCallBack iHandlerCallBack;

        public Builder iHandlerCallBack(IHandlerCallBack callBack) {
            iHandlerCallBack = callBack;
            return this;
        }

        public GalleryConfig build() {
            return new GalleryConfig(this);
        }
    }
}
