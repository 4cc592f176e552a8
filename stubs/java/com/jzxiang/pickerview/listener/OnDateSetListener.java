// Stand-in for com.jzxiang.pickerview.listener.OnDateSetListener (library not served), written for this project from its callers.
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

/** Gets the confirmed choice as epoch milliseconds (seconds 0). */
public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
