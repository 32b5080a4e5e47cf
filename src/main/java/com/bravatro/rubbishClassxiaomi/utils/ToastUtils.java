/*
 * Shows short toasts through one reused Toast, so rapid calls update its text instead of stacking
 * toasts. showToastBySystem bypasses this with a fresh long toast, and copyNewApi puts plain text
 * on the clipboard.
 */
package com.bravatro.rubbishClassxiaomi.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static String oldMsg;
    protected static Toast toast = null;
    private static long oneTime = 0;
    private static long twoTime = 0;

    private static String oldMsgCus;
    protected static Toast toastCus = null;
    private static long oneTimeCus = 0;
    private static long twoTimeCus = 0;

    private static void show(Context context, String s) {
        try {
            // A finishing Activity is skipped. Any exception from building or showing the toast is
            // printed, not thrown.
            if (context instanceof Activity && ((Activity) context).isFinishing()) return;
            if (toast == null) {
                toast = Toast.makeText(context, s, Toast.LENGTH_SHORT);
                toast.show();
                oneTime = System.currentTimeMillis();
            } else {
                twoTime = System.currentTimeMillis();
                // oldMsg is set only in the else branch, so the first text shown is not yet in
                // oldMsg. A second identical call therefore still goes through setText.
                if (s.equals(oldMsg)) {
                    // oneTime holds the previous call's time, copied from twoTime below, so
                    // identical text shows again only once the clock has moved on.
                    if (twoTime - oneTime > 0) {
                        toast.show();
                    }
                } else {
                    oldMsg = s;
                    toast.setText(s);
                    toast.show();
                }
            }
            oneTime = twoTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showToast(Context context, int ResId) {
        show(context, context.getString(ResId));
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }

    public static void showToastBySystem(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void copyNewApi(Context context, String msg) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(null, msg);
        if (cmb != null) {
            cmb.setPrimaryClip(clip);
        }
    }
}
