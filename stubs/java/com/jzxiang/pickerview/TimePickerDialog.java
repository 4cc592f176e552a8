// Stand-in for com.jzxiang.pickerview.TimePickerDialog (library not served), written for this project from its callers.
package com.jzxiang.pickerview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

/**
 * Picks year (this one to ten ahead), month and day, plus hour and minute for Type.ALL, starting
 * at now; "确定" hands the time in ms to the callback. Wheel colour and size apply from API 29
 * (one colour for all rows: the selected one).
 */
public class TimePickerDialog extends DialogFragment {
    private String mTitle;
    private int mThemeColor = Color.DKGRAY;
    private int mSelectorColor = Color.BLACK;
    private int mTextSize;
    private Type mType = Type.ALL;
    private OnDateSetListener mCallBack;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar time = Calendar.getInstance();
        LinearLayout row = new LinearLayout(getActivity());
        row.setGravity(Gravity.CENTER);
        int year = time.get(Calendar.YEAR);
        final NumberPicker yearPicker = picker(row, year, year + 10, year);
        final NumberPicker monthPicker = picker(row, 1, 12, time.get(Calendar.MONTH) + 1);
        final NumberPicker dayPicker = picker(row, 1, time.getActualMaximum(Calendar.DAY_OF_MONTH), time.get(Calendar.DAY_OF_MONTH));
        NumberPicker.OnValueChangeListener fitDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Calendar month = Calendar.getInstance();
                month.clear();
                month.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
                dayPicker.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        yearPicker.setOnValueChangedListener(fitDays);
        monthPicker.setOnValueChangedListener(fitDays);
        // Any type other than Type.ALL gets only year, month and day wheels, and confirming then
        // gives hour and minute 0. The library instead shows just the fields its Type names, so
        // HOURS_MINS, for example, shows hour and minute wheels there.
        final NumberPicker hourPicker = mType == Type.ALL ? picker(row, 0, 23, time.get(Calendar.HOUR_OF_DAY)) : null;
        final NumberPicker minutePicker = mType == Type.ALL ? picker(row, 0, 59, time.get(Calendar.MINUTE)) : null;

        TextView title = new TextView(getActivity());
        title.setText(mTitle);
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(mThemeColor);
        title.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        title.setPadding(pad, pad, pad, pad);

        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setCustomTitle(title)
                .setView(row)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        time.set(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue(),
                                hourPicker == null ? 0 : hourPicker.getValue(),
                                minutePicker == null ? 0 : minutePicker.getValue(), 0);
                        time.set(Calendar.MILLISECOND, 0);
                        if (mCallBack != null) mCallBack.onDateSet(TimePickerDialog.this, time.getTimeInMillis());
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mThemeColor);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mThemeColor);
            }
        });
        return dialog;
    }

    private NumberPicker picker(LinearLayout row, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(getActivity());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextColor(mSelectorColor);
            if (mTextSize > 0) {
                picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mTextSize, getResources().getDisplayMetrics()));
            }
        }
        row.addView(picker);
        return picker;
    }

    public static class Builder {
        private final TimePickerDialog mDialog = new TimePickerDialog();

        public Builder setTitleStringId(String title) {
            mDialog.mTitle = title;
            return this;
        }

        public Builder setThemeColor(int color) {
            mDialog.mThemeColor = color;
            return this;
        }

        public Builder setType(Type type) {
            mDialog.mType = type;
            return this;
        }

        /** Not applied: the platform wheel draws every row in the selected colour. */
        public Builder setWheelItemTextNormalColor(int color) {
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            mDialog.mSelectorColor = color;
            return this;
        }

        public Builder setWheelItemTextSize(int size) {
            mDialog.mTextSize = size;
            return this;
        }

        public Builder setCallBack(OnDateSetListener listener) {
            mDialog.mCallBack = listener;
            return this;
        }

        public TimePickerDialog build() {
            return mDialog;
        }
    }
}
