// Stand-in for the maker's helper library (not served): the application and debug flag that the helpers read.
package com.breaktian.assemble.global;

import android.app.Application;

public class ApplicationGlobal {
    private static Application sApplication;
    private static boolean sDebug;

    public static void setApplication(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static boolean isDebug() {
        return sDebug;
    }
}
