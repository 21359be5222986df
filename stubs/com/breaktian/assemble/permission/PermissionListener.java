// Stand-in for the maker's helper library (not served): the answer to a runtime permission request.
package com.breaktian.assemble.permission;

public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenyed();
}
