package com.brarovio.vadivelu.telugusticker.stickers.wasticker.model;

/**
 * A row of the sticker pack list: the pack's name and the URL of its tray image.
 */
public class StickerPackSummary {
    public String packName;
    public String trayImage;
}
