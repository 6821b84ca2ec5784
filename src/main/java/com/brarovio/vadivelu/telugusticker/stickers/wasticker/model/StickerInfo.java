package com.brarovio.vadivelu.telugusticker.stickers.wasticker.model;

import java.util.ArrayList;

/**
 * One pack as read from its JSON: its identifier, the folder its files go to (the pack name), its
 * publisher, the URL of its tray image and the URLs of its stickers.
 */
public class StickerInfo {
    public String packId;
    public String folder;
    public String publisher;
    public String url;
    public ArrayList<String> imageFiles;
}
