// Stand-in for com.dou361.dialogui.bean.BuildBean (library not served), written for this project from its callers.
package com.dou361.dialogui.bean;

import android.app.Dialog;

/** A built dialog; show() shows it and hands it back. */
public class BuildBean {
    private final Dialog mDialog;

    public BuildBean(Dialog dialog) {
        mDialog = dialog;
    }

    public Dialog show() {
        mDialog.show();
        return mDialog;
    }
}
