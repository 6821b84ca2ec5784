/*
 * Tests Sticker_Activity, the list of sticker packs, against pack_1.json and pack_2.json served
 * from stubs/feed, with storage permissions granted. open() checks that
 * StickerPackUtils.loadingDialog is showing right after create, then runs the rest of the
 * lifecycle. The dialog field is null once loading ends, and the tests wait on that whether or not
 * a list was built. The tests cover a tap on a pack, the connectivity receiver across pause and
 * resume, a stopped feed, a storage permission denied for good, and the share and rate buttons.
 */
package com.brarovio.vadivelu.telugusticker.stickers.wasticker;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.brarovio.vadivelu.telugusticker.stickers.wasticker.Activity.StickerPackDetails_Activity;
import com.brarovio.vadivelu.telugusticker.stickers.wasticker.Activity.Sticker_Activity;
import com.brarovio.vadivelu.telugusticker.stickers.wasticker.Universal.ConnectivityReceiver;
import com.brarovio.vadivelu.telugusticker.stickers.wasticker.Universal.Global;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StickerListTest {
    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.brarovio.vadivelu.telugusticker.stickers.wasticker";
    private FeedServer feed;

    @Before
    public void startFeed() throws Exception {
        feed = FeedServer.start(new File("stubs/feed"));
        StickerPackUtils.baseUrl = feed.base();
        StickerPackUtils.packPaths = new String[]{"pack_1.json", "pack_2.json"};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopFeed() {
        feed.stop();
    }

    private Sticker_Activity open() {
        ActivityController<Sticker_Activity> controller = Robolectric.buildActivity(Sticker_Activity.class).create();
        // loadingDialog is a shared static field; it is checked right after create, before start,
        // postCreate, resume and visible run.
        assertTrue(StickerPackUtils.loadingDialog.isShowing());
        return controller.start().postCreate(null).resume().visible().get();
    }

    @Test
    public void listsEveryPackThenATapOpensIt() throws Exception {
        Sticker_Activity activity = open();
        // The adapter appears only once the packs have loaded, and by then loadingDialog has been
        // cleared to null.
        Await.until(() -> activity.adapter != null);
        assertNull(StickerPackUtils.loadingDialog);
        assertEquals(2, activity.adapter.getItemCount());
        RecyclerView.ViewHolder row = activity.recyclerView.findViewHolderForAdapterPosition(1);
        // Row 1 is the second pack; its name view reads "StickerPack", a newline, then the pack
        // name Classics.
        assertEquals("StickerPack \nClassics", ((TextView) row.itemView.findViewById(R.id.pack_tamil_name)).getText().toString());

        row.itemView.performClick();
        // The tap stores the row position in Global.selectedPackPosition, which is how the details
        // screen is told which pack to show, as in StickerDetailsTest.
        assertEquals(1, Global.selectedPackPosition);
        assertEquals(StickerPackDetails_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Offline, the same tap starts nothing and shows the No Internet Connection dialog
        // instead.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        row.itemView.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("No Internet Connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void theConnectivityReceiverIsKeptOnlyWhileTheListIsShown() {
        ActivityController<Sticker_Activity> controller = Robolectric.buildActivity(Sticker_Activity.class).setup();
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // After pause, no receiver for CONNECTIVITY_ACTION remains and the static listener is
        // null. A count of exactly 1 after the second resume shows the first registration was
        // removed, not stacked.
        controller.pause();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(change).isEmpty());
        assertNull(ConnectivityReceiver.connectivityReceiverListener);
        controller.resume();
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(change).size());
    }

    @Test
    public void withTheFeedStoppedTheLoadingEndsWithoutAList() throws Exception {
        // With the feed stopped before the screen opens, loadingDialog must still return to null,
        // and no adapter is built.
        feed.stop();
        Sticker_Activity activity = open();
        Await.until(() -> StickerPackUtils.loadingDialog == null);
        assertNull(activity.adapter);
    }

    @Test
    public void aStoragePermissionDeniedForGoodBringsTheSettingsDialog() {
        Sticker_Activity activity = open();
        // Both results are -1, PERMISSION_DENIED. The dialog that follows must, once its positive
        // button is pressed and the main looper has run, start the app details settings screen.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{-1, -1});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You need to enable permissions to use this feature", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void shareAndRateUsStartTheirIntents() {
        Sticker_Activity activity = open();
        activity.shareLayout.performClick();
        // Share goes through a chooser whose EXTRA_INTENT text contains this app's store link;
        // rate us opens that same link directly.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(STORE_LINK));
        activity.rateUsLayout.performClick();
        assertEquals(STORE_LINK, shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
