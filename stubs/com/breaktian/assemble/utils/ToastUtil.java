// Stand-in for the maker's helper library (not served): a short toast in the middle of the screen.
package com.breaktian.assemble.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.breaktian.assemble.global.ApplicationGlobal;

public class ToastUtil {
    public static void showCenter(String msg) {
        Toast toast = Toast.makeText(ApplicationGlobal.getApplication(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
