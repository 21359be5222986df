// Stand-in for the maker's helper library (not served): debug logging, on only while debug is set.
package com.breaktian.assemble.utils;

import android.util.Log;

import com.breaktian.assemble.global.ApplicationGlobal;

public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void d(String msg) {
        if (ApplicationGlobal.isDebug()) {
            Log.d(TAG, msg);
        }
    }
}
