package com.brarovio.vadivelu.telugusticker.stickers.wasticker;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.brarovio.vadivelu.telugusticker.stickers.wasticker.Activity.StickerPackDetails_Activity;
import com.brarovio.vadivelu.telugusticker.stickers.wasticker.Universal.Global;
import com.brarovio.vadivelu.telugusticker.stickers.wasticker.data.StickerCache;
import com.brarovio.vadivelu.telugusticker.stickers.wasticker.utils.StickerPackUtils;

import java.io.File;

import launcher.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StickerDetailsTest {
    private FeedServer feed;

    @Before
    public void startFeed() throws Exception {
        feed = FeedServer.start(new File("stubs/feed"));
        StickerPackUtils.baseUrl = feed.base();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
    }

    @After
    public void stopFeed() {
        feed.stop();
    }

    private StickerPackDetails_Activity open(int position) throws InterruptedException {
        Global.counter = position;
        StickerPackDetails_Activity activity = Robolectric.buildActivity(StickerPackDetails_Activity.class).setup().get();
        Await.until(() -> activity.stickerPaths.size() > 0);
        return activity;
    }

    @Test
    public void addDownloadsThePackAndAsksWhatsAppToAddIt() throws Exception {
        StickerPackDetails_Activity activity = open(0);
        assertEquals(4, activity.stickerList.getAdapter().getItemCount());
        activity.addStickerLayout.performClick();
        File folder = new File(Environment.getExternalStorageDirectory(), StickerPackUtils.stickerFolderName + "/Comedy");
        Await.until(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", intent.getAction());
        assertEquals("1", intent.getStringExtra("sticker_pack_id"));
        assertEquals("Comedy", intent.getStringExtra("sticker_pack_name"));
        Await.until(() -> folder.list() != null && folder.list().length == 5);
        System.out.println(StickerCache.findPack("1").stickers);
    }

    @Test
    public void aPackOfFewerThanThreeStickersIsNotSentToWhatsApp() throws Exception {
        StickerPackUtils.packPaths = new String[]{"pack_small.json"};
        org.robolectric.shadows.ShadowLog.stream = System.out;
        StickerPackDetails_Activity activity = open(0);
        activity.addStickerLayout.performClick();
        Await.until(() -> "Invalid Action".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
    }
}
