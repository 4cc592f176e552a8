// Stand-in for com.yancy.gallerypick.inter.IHandlerCallBack (library not served), written for this project from its callers.
package com.yancy.gallerypick.inter;

import java.util.List;

/** Events of one GalleryPick.open: onStart, then onSuccess(paths) or onCancel, then onFinish. */
public interface IHandlerCallBack {
    void onStart();

    void onSuccess(List<String> photoList);

    void onCancel();

    void onFinish();

    void onError();
}
