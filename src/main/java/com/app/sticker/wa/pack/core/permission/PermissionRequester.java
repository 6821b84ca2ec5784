package com.app.sticker.wa.pack.core.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Asks for runtime permissions through PermissionActivity, which gets the answer and passes it to
 * the callback kept here.
 */
public class PermissionRequester {
    public static PermissionCallback callback;

    /**
     * rationale and options are not used (the app passes null for both).
     */
    public static void requestPermissions(Activity activity, String[] permissions, String rationale, Bundle options, PermissionCallback callback) {
        ArrayList<String> notGranted = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                notGranted.add(permission);
            }
        }
        if (notGranted.isEmpty()) {
            callback.onPermissionGranted();
            return;
        }
        PermissionRequester.callback = callback;
        Intent intent = new Intent(activity, PermissionActivity.class);
        intent.putExtra("permissions", notGranted.toArray(new String[0]));
        activity.startActivity(intent);
    }
}
