package com.brarovio.vadivelu.telugusticker.stickers.wasticker.data;

import android.content.Context;

import java.io.Serializable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A downloaded pack: its details, the path of its tray image and the paths of its stickers, in
 * the order they were downloaded. The sticker list takes an add from a download while the packs
 * are being saved: it serializes a snapshot.
 */
public class StickerPack implements Serializable {
    public String identifier;
    public String name;
    public String publisher;
    public String trayImageFile;
    public String publisherEmail;
    public String publisherWebsite;
    public String privacyPolicyWebsite;
    public String licenseAgreementWebsite;
    public String androidPlayStoreLink;
    public CopyOnWriteArrayList<String> stickers = new CopyOnWriteArrayList<>();

    public StickerPack(String identifier, String name, String publisher, String trayImageFile,
                       String publisherEmail, String publisherWebsite, String privacyPolicyWebsite,
                       String licenseAgreementWebsite, Context context) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.trayImageFile = trayImageFile;
        this.publisherEmail = publisherEmail;
        this.publisherWebsite = publisherWebsite;
        this.privacyPolicyWebsite = privacyPolicyWebsite;
        this.licenseAgreementWebsite = licenseAgreementWebsite;
        this.androidPlayStoreLink = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    public void addSticker(String path) {
        stickers.add(path);
    }
}
