// Stand-in for the maker's helper library (not served): runs work on the main thread.
package com.breaktian.assemble.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtil {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        sMainHandler.post(runnable);
    }
}
