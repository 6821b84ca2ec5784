/*
 * Keeps the list of downloaded packs with Java serialization in one file, sticker_packs, in the
 * app's files directory, and reads it back for StickerCache. Failures in both directions are
 * logged and not thrown.
 */
package com.brarovio.vadivelu.telugusticker.stickers.wasticker.data;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Keeps the downloaded packs across restarts, serialized to one file in the app's private
 * storage.
 */
public class StickerStorage {
    public static final String FILE_NAME = "sticker_packs";

    public static void save(ArrayList<StickerPack> packs, Context context) {
        try (ObjectOutputStream output = new ObjectOutputStream(new FileOutputStream(new File(context.getFilesDir(), FILE_NAME)))) {
            // A copy of the list is written, so packs added to the caller's list while the stream
            // is being written are not part of this save.
            output.writeObject(new ArrayList<>(packs));
        } catch (IOException e) {
            Log.e("StickerStorage", "Cannot save the packs", e);
        }
    }

    /**
     * Returns the saved packs, or an empty list when none were saved.
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<StickerPack> load(Context context) {
        File file = new File(context.getFilesDir(), FILE_NAME);
        if (file.exists()) {
            try (ObjectInputStream input = new ObjectInputStream(new FileInputStream(file))) {
                // Any read or class error, such as a file written by a changed StickerPack class,
                // is logged and falls through to the empty list below.
                return (ArrayList<StickerPack>) input.readObject();
            } catch (IOException | ClassNotFoundException e) {
                Log.e("StickerStorage", "Cannot read the packs", e);
            }
        }
        return new ArrayList<>();
    }
}
