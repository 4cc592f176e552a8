package com.quabetro.achengutils.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * The update prompt; it shows itself when built. Type 0 is optional: "立即更新" or "以后再说",
 * and closing it with back also counts as later. Type 1 is forced: only "立即更新", and it can't
 * be closed otherwise.
 */
public class AppUpdateDialog {

    public AppUpdateDialog(int type, String message, Context context, final NeedDoThing needDoThing) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage(message)
                .setCancelable(type == 0)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        needDoThing.mustDoThing();
                    }
                });
        if (type == 0) {
            builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    needDoThing.canDoThing();
                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    needDoThing.canDoThing();
                }
            });
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The user's answer.
     */
    public interface NeedDoThing {
        /** Update now. */
        void mustDoThing();

        /** Update later. */
        void canDoThing();
    }
}
