package com.app.sticker.wa.pack.core.permission;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * The outcome of PermissionRequester.requestPermissions.
 */
public abstract class PermissionCallback {

    public abstract void onPermissionGranted();

    /**
     * Called with the permissions denied for good. By default it tells the user they can be allowed
     * in the app's settings.
     */
    public boolean onPermissionBlocked(Context context, ArrayList<String> deniedPermissions) {
        Toast.makeText(context, "Permissions are blocked. You can allow them in the app's settings.", Toast.LENGTH_LONG).show();
        return false;
    }
}
