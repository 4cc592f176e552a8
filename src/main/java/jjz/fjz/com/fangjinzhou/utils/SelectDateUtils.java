/*
 * Shows date-time and date-only picker dialogs in the app's colors and formats epoch milliseconds
 * into matching strings. Each show method builds a new dialog, stores it in the shared static
 * field and shows it under the fragment tag "all". The listener passed in receives the chosen
 * time. The two formatters are static and shared by every caller.
 */
package jjz.fjz.com.fangjinzhou.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.text.SimpleDateFormat;
import java.util.Date;

import jjz.fjz.com.fangjinzhou.R;

public class SelectDateUtils {
    /**
     * Holds the most recently shown dialog; each show call replaces it.
     */
    static TimePickerDialog mDialogAll;

    @SuppressLint("SimpleDateFormat")
    static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Both patterns use the default locale and time zone.
     */
    static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * 选择时间
     */
    public static void showDate(FragmentManager supportFragmentManager, Context context, OnDateSetListener listener) {
        // Apart from the title and theme color, this differs from showRiqi only in using Type.ALL
        // instead of YEAR_MONTH_DAY.
        mDialogAll = new TimePickerDialog.Builder()
                .setTitleStringId("选择时间")
                .setThemeColor(context.getResources().getColor(R.color.toolbar_red))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(context.getResources().getColor(R.color.black60))
                .setWheelItemTextSelectorColor(context.getResources().getColor(R.color.toolbar_red))
                .setWheelItemTextSize(12)
                .setCallBack(listener)
                .build();
        mDialogAll.show(supportFragmentManager, "all");
    }

    /**
     * 选择日期
     */
    public static void showRiqi(FragmentManager supportFragmentManager, Context context, OnDateSetListener listener) {
        mDialogAll = new TimePickerDialog.Builder()
                .setTitleStringId("选择日期")
                .setThemeColor(context.getResources().getColor(R.color.black60))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(context.getResources().getColor(R.color.black60))
                .setWheelItemTextSelectorColor(context.getResources().getColor(R.color.toolbar_red))
                .setWheelItemTextSize(12)
                .setCallBack(listener)
                .build();
        mDialogAll.show(supportFragmentManager, "all");
    }

    /**
     * 返回时间（yyyy-MM-dd HH:mm）格式
     */
    public static String getDateToString(long time) {
        // For example, 0 ms formats as 1970-01-01 00:00 when the default zone is UTC.
        return timeFormat.format(new Date(time));
    }

    /**
     * 返回日期（yyyy-MM-dd）格式
     */
    public static String getRiqiToString(long time) {
        // With a UTC default zone, 86400000 ms formats as 1970-01-02.
        return dateFormat.format(new Date(time));
    }
}
