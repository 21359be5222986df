// Stand-in for the maker's helper library (not served): asks for runtime permissions; BaseActivity hands the answer back.
package com.breaktian.assemble.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtil {
    public static final int REQUEST_CODE = 0x7e57;
    private static PermissionListener sListener;

    public static void requestPermission(Activity activity, PermissionListener listener, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                sListener = listener;
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
                return;
            }
        }
        listener.onPermissionGranted();
    }

    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        PermissionListener listener = sListener;
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        sListener = null;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                listener.onPermissionDenyed();
                return;
            }
        }
        listener.onPermissionGranted();
    }
}
