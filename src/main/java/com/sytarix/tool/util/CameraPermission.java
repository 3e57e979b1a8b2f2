/*
 * Checks the camera permission and requests it when it is missing.
 */
package com.sytarix.tool.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class CameraPermission {

    /**
     * Returns true below API 23 or when the permission is already granted. Otherwise it returns
     * false, and the grant result arrives later through the activity's permission callback with
     * permissionRequestId.
     */
    public static boolean requestCameraPermission(Activity context, int permissionRequestId) {
        boolean permissionOK = true;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissionOK = false;
                // When a rationale should be shown, the method shows a message through DialogUtil
                // instead of requesting again.
                if(context.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    DialogUtil.showSuccess(context,  "您已经拒绝相机权限，可在设置中手动开启该权限");
                } else {
                    ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CAMERA}, permissionRequestId);
                }
            }
        }

        return permissionOK;
    }

}
