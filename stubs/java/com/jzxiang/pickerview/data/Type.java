// Stand-in for com.jzxiang.pickerview.data.Type (library not served), written for this project from its callers.
package com.jzxiang.pickerview.data;

/** Fields a TimePickerDialog asks for: date and time, or the date only. */
public enum Type {
    ALL,
    YEAR_MONTH_DAY
}
