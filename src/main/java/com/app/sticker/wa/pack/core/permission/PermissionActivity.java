package com.app.sticker.wa.pack.core.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Invisible activity that asks for the permissions in its intent and passes the answer to
 * PermissionRequester.callback, then finishes.
 */
public class PermissionActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra("permissions");
        requestPermissions(permissions, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An interrupted request comes back with empty arrays, which is not a grant.
        boolean allGranted = grantResults.length > 0;
        ArrayList<String> blocked = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                // Denied with no rationale to show means denied for good.
                if (!shouldShowRequestPermissionRationale(permissions[i])) {
                    blocked.add(permissions[i]);
                }
            }
        }
        if (allGranted) {
            PermissionRequester.callback.onPermissionGranted();
        } else if (!blocked.isEmpty()) {
            PermissionRequester.callback.onPermissionBlocked(this, blocked);
        }
        finish();
    }
}
