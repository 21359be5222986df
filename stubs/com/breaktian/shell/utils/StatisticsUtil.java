// Plain stand-in for the maker's analytics helper (not served): the analytics service is not here, so nothing is sent.
package com.breaktian.shell.utils;

import android.content.Context;

public class StatisticsUtil {
    public static void init(Context context, String channel, String appKey) {
    }
}
