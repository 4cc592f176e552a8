// Stand-in for com.dou361.dialogui.listener.DialogUIItemListener (library not served), written for this project from its callers.
package com.dou361.dialogui.listener;

/** Called with the text and index of the row picked in a list dialog. */
public interface DialogUIItemListener {
    void onItemClick(CharSequence text, int position);
}
