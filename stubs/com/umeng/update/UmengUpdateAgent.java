// Stand-in for Umeng update, which no registry serves: every check finds no update and reports
// status 1 ("no update") to the listener on the main thread; nothing is downloaded or shown.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
    static final int NO_UPDATE = 1;
    private static UmengUpdateListener listener;

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void update(Context context) {
        report();
    }

    public static void forceUpdate(Context context) {
        report();
    }

    public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
    }

    private static void report() {
        final UmengUpdateListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    l.onUpdateReturned(NO_UPDATE, null);
                }
            });
        }
    }
}
