package com.brarovio.vadivelu.telugusticker.stickers.wasticker.data;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import com.brarovio.vadivelu.telugusticker.stickers.wasticker.WhatsAppLicensedCode.StickerContentProvider;

/**
 * Asks the WhatsApp apps whether they are installed and whether they have added a pack.
 */
public class WhatsAppChecker {

    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            return packageManager.getApplicationInfo(packageName, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Asks that WhatsApp app, through its whitelist-check provider, whether it has added the pack.
     * A WhatsApp app that is not installed does not count against the pack.
     */
    public static boolean isPackInstalled(Context context, String identifier, String whatsAppPackage) {
        if (!isPackageInstalled(whatsAppPackage, context.getPackageManager())) {
            return true;
        }
        Uri uri = new Uri.Builder().scheme("content")
                .authority(whatsAppPackage + ".provider.sticker_whitelist_check")
                .appendPath("is_whitelisted")
                .appendQueryParameter("authority", StickerContentProvider.AUTHORITY)
                .appendQueryParameter("identifier", identifier)
                .build();
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            return cursor != null && cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndexOrThrow("result")) == 1;
        }
    }
}
