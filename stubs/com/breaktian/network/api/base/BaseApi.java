// Plain stand-in for the maker's network library (not served): it set up the HTTP client of a server
// that is not here. The app makes no request, so there is nothing to set up.
package com.breaktian.network.api.base;

import android.content.Context;

public class BaseApi {
    public static void initHttp(Context context, boolean debug) {
    }
}
