// Plain stand-in for the maker's crash-reporting helper (not served): the reporting service is not here, so nothing is sent.
package com.breaktian.shell.utils;

import android.content.Context;

public class CrashReportUtil {
    public static void init(Context context, String appId) {
    }
}
