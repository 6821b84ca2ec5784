package com.brarovio.vadivelu.telugusticker.stickers.wasticker.data;

import android.content.Context;

import java.util.ArrayList;

/**
 * The downloaded packs of this process, loaded from StickerStorage.
 */
public class StickerCache {
    public static ArrayList<StickerPack> allPacks = new ArrayList<>();

    public static void loadStickerPacks(Context context) {
        allPacks = StickerStorage.load(context);
    }

    /**
     * Returns the pack with this identifier, or null when there is none.
     */
    public static StickerPack findPack(String identifier) {
        for (StickerPack pack : allPacks) {
            if (pack.identifier.equals(identifier)) {
                return pack;
            }
        }
        return null;
    }
}
