// Stand-in for the maker's helper library (not served): the app's base activity, handing permission answers to PermissionUtil.
package com.breaktian.shell.base;

import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.breaktian.assemble.permission.PermissionUtil;

public class BaseActivity extends AppCompatActivity {
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.onRequestPermissionsResult(requestCode, grantResults);
    }
}
