/*
 * Serves downloaded packs to WhatsApp. query returns metadata and sticker rows from StickerCache,
 * getType names each URI's MIME type, and openAssetFile opens tray and sticker files. The rows
 * carry only file names, which openAssetFile later matches against the paths kept in each pack.
 * onCreate fills the cache first, so every later call reads the packs StickerStorage saved. Writes
 * are refused.
 */
package com.brarovio.vadivelu.telugusticker.stickers.wasticker.WhatsAppLicensedCode;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.brarovio.vadivelu.telugusticker.stickers.wasticker.data.StickerCache;
import com.brarovio.vadivelu.telugusticker.stickers.wasticker.data.StickerPack;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Read-only provider that WhatsApp reads the downloaded packs through, following WhatsApp's
 * sticker provider contract: pack metadata, the stickers of a pack, and the tray and sticker files.
 */
public class StickerContentProvider extends ContentProvider {
    /**
     * WhatsAppChecker sends this string as the authority query parameter, and every MATCHER
     * pattern and MIME type here is built from it.
     */
    public static final String AUTHORITY = "com.brarovio.vadivelu.telugusticker.stickers.wasticker.WhatsAppLicensedCode.StickerContentProvider";

    private static final int METADATA = 1;
    private static final int METADATA_PACK = 2;
    private static final int STICKERS = 3;
    private static final int STICKER_FILE = 4;
    /**
     * A URI that matches no pattern gives NO_MATCH, which falls to the default branches: null from
     * query and getType, and FileNotFoundException from openAssetFile.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "metadata", METADATA);
        // The * matches exactly one path segment, so metadata/<id> selects the single pack with
        // that identifier.
        MATCHER.addURI(AUTHORITY, "metadata/*", METADATA_PACK);
        MATCHER.addURI(AUTHORITY, "stickers/*", STICKERS);
        // The two wildcards are the pack identifier and a file name, which openAssetFile reads as
        // path segments 1 and 2.
        MATCHER.addURI(AUTHORITY, "stickers_asset/*/*", STICKER_FILE);
    }

    @Override
    public boolean onCreate() {
        // onCreate runs when the provider's process starts and before any query, so the cache is
        // filled from storage even if no screen of the app has run.
        StickerCache.loadStickerPacks(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (MATCHER.match(uri)) {
            case METADATA:
                return packCursor(StickerCache.allPacks);
            case METADATA_PACK:
                StickerPack pack = StickerCache.findPack(uri.getLastPathSegment());
                // An unknown identifier gives a cursor that has the columns but no rows, not null.
                return packCursor(pack == null ? Collections.<StickerPack>emptyList() : Collections.singletonList(pack));
            case STICKERS:
                MatrixCursor cursor = new MatrixCursor(new String[]{"sticker_file_name", "sticker_emoji"});
                StickerPack stickerPack = StickerCache.findPack(uri.getLastPathSegment());
                if (stickerPack != null) {
                    for (String sticker : stickerPack.stickers) {
                        // Only the file name goes out, so /x/pack1/a.webp becomes a.webp, the name
                        // openAssetFile matches later. Emojis are left empty.
                        cursor.addRow(new Object[]{new File(sticker).getName(), ""});
                    }
                }
                return cursor;
            default:
                return null;
        }
    }

    /**
     * Builds one row per pack, in list order, with the pack columns of WhatsApp's contract; an
     * empty list gives a cursor with the columns and no rows.
     */
    private Cursor packCursor(List<StickerPack> packs) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"sticker_pack_identifier", "sticker_pack_name",
                "sticker_pack_publisher", "sticker_pack_icon", "android_play_store_link", "ios_app_download_link",
                "sticker_pack_publisher_email", "sticker_pack_publisher_website",
                "sticker_pack_privacy_policy_website", "sticker_pack_license_agreement_website"});
        for (StickerPack pack : packs) {
            // The icon is given as the tray image's file name for openAssetFile to match, and the
            // iOS link is always empty.
            cursor.addRow(new Object[]{pack.identifier, pack.name, pack.publisher, new File(pack.trayImageFile).getName(),
                    pack.androidPlayStoreLink, "", pack.publisherEmail, pack.publisherWebsite,
                    pack.privacyPolicyWebsite, pack.licenseAgreementWebsite});
        }
        return cursor;
    }

    /**
     * Opens the tray image or a sticker of a pack, by file name, for reading.
     */
    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> segments = uri.getPathSegments();
        // For stickers_asset/<id>/<name>, segment 1 is the identifier and segment 2 the file name;
        // a URI of any other kind gives a null pack and ends in the exception below.
        StickerPack pack = MATCHER.match(uri) == STICKER_FILE ? StickerCache.findPack(segments.get(1)) : null;
        if (pack != null) {
            // The list is copied so the tray path can be added without changing pack.stickers.
            // Stickers come first, so a sticker that shares the tray's file name is the file
            // returned.
            List<String> files = new ArrayList<>(pack.stickers);
            files.add(pack.trayImageFile);
            for (String path : files) {
                File file = new File(path);
                if (file.getName().equals(segments.get(2))) {
                    // The file is opened read-only whatever mode is asked for, from offset 0 with
                    // an unknown length.
                    return new AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), 0, AssetFileDescriptor.UNKNOWN_LENGTH);
                }
            }
        }
        throw new FileNotFoundException("No sticker file at " + uri);
    }

    @Override
    public String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case METADATA:
            case STICKERS:
                // Segment 0 is metadata or stickers, so the metadata URI gets
                // vnd.android.cursor.dir/vnd.<AUTHORITY>.metadata.
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + uri.getPathSegments().get(0);
            case METADATA_PACK:
                return "vnd.android.cursor.item/vnd." + AUTHORITY + ".metadata";
            case STICKER_FILE:
                // Only the .png suffix is checked, so every other name, the .webp stickers
                // included, is reported as image/webp.
                return uri.getLastPathSegment().endsWith(".png") ? "image/png" : "image/webp";
            default:
                return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The provider is read-only, so insert, update and delete all throw.
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }
}
