/*
 * Builds and shows a cancelable AlertDialog with the given title and message, and sends each of
 * its two buttons to a callback on the passed NeedDoThing before dismissing it. Subclasses must
 * supply mustDoThings, while needDoThings does nothing unless it is overridden.
 */
package com.quabetro.achengutils.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * 封装的自定义弹框
 */
public class MyDailog {
    public static void create( String title, String message,Context con, final NeedDoThing needDoThing){
        //创建alertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(con);
        //设置Title
        builder.setTitle(title);
        //设置显示信息
        builder.setMessage(message);
        // The positive button runs the optional needDoThings hook, so with the default hook it
        // only closes the dialog.
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                needDoThing.needDoThings();
                dialog.dismiss();
            }
        });
        // The negative button runs the required mustDoThings.
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                needDoThing.mustDoThings();
                dialog.dismiss();
            }
        });
        //设置alertDialog可以被取消
        builder.setCancelable(true);
        //最后将alertDialog显示出来
        builder.show();
    }
    public static abstract class NeedDoThing {
        /**
         * 必须做的事情
         * */
        public abstract void mustDoThings();
        /**
         * 可以做的事情
         * */
        public void needDoThings(){}
    }
}
