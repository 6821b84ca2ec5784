/*
 * Tests StickerPackDetails_Activity and its sticker storage against the packs in stubs/feed, with
 * storage and internet permissions granted. open() selects a pack through
 * Global.selectedPackPosition and waits for its sticker paths. addFirstPack() then taps add and
 * waits for the download and the WhatsApp request. The tests check the files written and the packs
 * kept in StickerCache and StickerStorage. They also cover resumed or refused partial downloads,
 * failed and offline downloads, saving while the list changes, the provider WhatsApp reads, and
 * the check for whether a pack is added.
 */
package com.brarovio.vadivelu.telugusticker.stickers.wasticker;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.brarovio.vadivelu.telugusticker.stickers.wasticker.Activity.StickerPackDetails_Activity;
import com.brarovio.vadivelu.telugusticker.stickers.wasticker.Universal.Global;
import com.brarovio.vadivelu.telugusticker.stickers.wasticker.WhatsAppLicensedCode.StickerContentProvider;
import com.brarovio.vadivelu.telugusticker.stickers.wasticker.data.StickerCache;
import com.brarovio.vadivelu.telugusticker.stickers.wasticker.data.StickerPack;
import com.brarovio.vadivelu.telugusticker.stickers.wasticker.data.StickerStorage;
import com.brarovio.vadivelu.telugusticker.stickers.wasticker.utils.StickerPackUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StickerDetailsTest {
    private FeedServer feed;
    /**
     * Each pack's files go into a subfolder of this folder named after the pack, as with Comedy
     * below.
     */
    private final File stickers = new File(Environment.getExternalStorageDirectory(), StickerPackUtils.stickerFolderName);

    @Before
    public void startFeed() throws Exception {
        feed = FeedServer.start(new File("stubs/feed"));
        StickerPackUtils.baseUrl = feed.base();
        StickerPackUtils.packPaths = new String[]{"pack_1.json", "pack_2.json"};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
    }

    @After
    public void stopFeed() {
        feed.stop();
    }

    private ActivityController<StickerPackDetails_Activity> open(int position) throws InterruptedException {
        Global.selectedPackPosition = position;
        ActivityController<StickerPackDetails_Activity> controller = Robolectric.buildActivity(StickerPackDetails_Activity.class).setup();
        // setup() only starts the pack load; waiting for at least one sticker path lets the
        // background fetch and its main-looper callback finish before a test taps anything.
        Await.until(() -> controller.get().stickerPaths.size() > 0);
        return controller;
    }

    /** Opens the first pack, taps "add" and waits until WhatsApp is asked and every file is written. */
    private StickerPackDetails_Activity addFirstPack() throws InterruptedException {
        StickerPackDetails_Activity activity = open(0).get();
        activity.addStickerLayout.performClick();
        // peek leaves the request queued for the test to read later. The second wait covers the
        // files: pack "1" in StickerCache must hold four stickers and the download task must no
        // longer be RUNNING.
        Await.until(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Await.until(() -> StickerCache.findPack("1").stickers.size() == 4 && !activity.downloadTask.getStatus().equals(android.os.AsyncTask.Status.RUNNING));
        return activity;
    }

    @Test
    public void addDownloadsThePackRecordsItAndAsksWhatsAppToAddIt() throws Exception {
        StickerPackDetails_Activity activity = addFirstPack();
        assertEquals(4, activity.stickerList.getAdapter().getItemCount());
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", intent.getAction());
        assertEquals("1", intent.getStringExtra("sticker_pack_id"));
        assertEquals(StickerContentProvider.AUTHORITY, intent.getStringExtra("sticker_pack_authority"));
        assertEquals("Comedy", intent.getStringExtra("sticker_pack_name"));
        // The tray image first, then each sticker in order, into <stickerFolderName>/<pack name>/.
        String[] files = new File(stickers, "Comedy").list();
        // File.list gives no fixed order, so the names are sorted before comparing; tray.png sorts
        // after the numbered stickers.
        java.util.Arrays.sort(files);
        assertArrayEquals(new String[]{"01.webp", "02.webp", "03.webp", "04.webp", "tray.png"}, files);
        StickerPack pack = StickerCache.findPack("1");
        assertTrue(pack.trayImageFile.endsWith("Comedy/tray.png"));
        assertTrue(pack.stickers.get(0).endsWith("01.webp") && pack.stickers.get(3).endsWith("04.webp"));
        // The kept list is read only after onPause, and its first pack must be the one just added.
        activity.onPause();
        assertEquals("Comedy", StickerStorage.load(activity).get(0).name);

        // With pack "1" already cached and on disk, a second tap starts no download and only shows
        // this toast.
        activity.addStickerLayout.performClick();
        assertEquals("Already Downloaded...", ShadowToast.getTextOfLatestToast());
    }

    /** Copies these files of the feed's first pack into its sticker folder, as an earlier run left them. */
    private void onDisk(String... names) throws Exception {
        File comedy = new File(stickers, "Comedy");
        comedy.mkdirs();
        for (String name : names) {
            // Files.copy throws if the target already exists, so each name can be given only once
            // per test.
            Files.copy(new File("stubs/feed/img/comedy", name).toPath(), new File(comedy, name).toPath());
        }
    }

    @Test
    public void addPicksUpADownloadCutShortEarlier() throws Exception {
        // Leaves the tray and the first two stickers on disk, with a kept pack "1" listing those
        // two, as a download stopped after 02.webp would. Add must still end with four cached
        // stickers and the progress dialog closed.
        onDisk("tray.png", "01.webp", "02.webp");
        StickerPack pack = new StickerPack("1", "Comedy", "", "", "", "", "", "", RuntimeEnvironment.getApplication());
        pack.addSticker(new File(stickers, "Comedy/01.webp").getPath());
        pack.addSticker(new File(stickers, "Comedy/02.webp").getPath());
        StickerStorage.save(new ArrayList<>(Collections.singletonList(pack)), RuntimeEnvironment.getApplication());
        StickerPackDetails_Activity activity = addFirstPack();
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void aTrayOnDiskWithNoKeptPackEndsInInvalidAction() throws Exception {
        // A tray file with no pack kept for it is not treated as a partial download; add ends in
        // the Invalid Action dialog with no progress showing.
        onDisk("tray.png");
        StickerPackDetails_Activity activity = open(0).get();
        activity.addStickerLayout.performClick();
        Await.until(() -> "Invalid Action".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void aFailedOrOfflineStepClosesTheProgressAndSaysWhy() throws Exception {
        StickerPackDetails_Activity activity = open(0).get();
        String second = activity.stickerPaths.get(1);
        // Replaces the second sticker URL with one whose download fails partway through the add.
        // The toast and the closed progress dialog are checked, then the original URL is put back.
        activity.stickerPaths.set(1, feed.base() + "img/comedy/missing.webp");
        activity.addStickerLayout.performClick();
        Await.until(() -> "Download failed. Please try again...".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.progressDialog.isShowing());

        activity.stickerPaths.set(1, second);
        activity.addStickerLayout.performClick();
        // The network is cut just after the tap, so the connection failure must show its dialog
        // and also close the progress dialog.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Await.until(() -> "Please Check your internet connection...".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertFalse(activity.progressDialog.isShowing());
    }

    /** Add does nothing before the pack has loaded, and a pack with no stickers loads as an empty grid. */
    @Test
    public void addWaitsForThePackAndAPackWithNoStickersLoadsEmpty() throws Exception {
        StickerPackUtils.packPaths = new String[]{"pack_empty.json"};
        Global.selectedPackPosition = 0;
        StickerPackDetails_Activity activity = Robolectric.buildActivity(StickerPackDetails_Activity.class).setup().get();
        activity.addStickerLayout.performClick();
        Await.until(() -> activity.stickerList.getAdapter() != null);
        assertEquals(0, activity.stickerList.getAdapter().getItemCount());
        activity.addStickerLayout.performClick();
        assertFalse(activity.progressDialog.isShowing());
    }

    /** The last sticker's download adds to the pack while the finishing block saves the packs. */
    @Test
    public void thePacksAreSavedWhileTheLastStickerIsAddedToOne() throws Exception {
        // One thread appends 20000 paths to the same pack object that the main thread keeps saving
        // and reloading. Each save made during the appends must succeed and keep identifier "1",
        // and the save made after the thread ends must hold all 20000 paths.
        Context context = RuntimeEnvironment.getApplication();
        StickerPack pack = new StickerPack("1", "Comedy", "", "", "", "", "", "", context);
        ArrayList<StickerPack> packs = new ArrayList<>(Collections.singletonList(pack));
        StickerStorage.save(packs, context);
        Thread download = new Thread(() -> {
            // The large count keeps the appends running through many rounds of saving.
            for (int i = 0; i < 20000; i++) {
                pack.addSticker(new File(stickers, "Comedy/" + i + ".webp").getPath());
            }
        });
        download.start();
        while (download.isAlive()) {
            StickerStorage.save(packs, context);
            assertEquals("1", StickerStorage.load(context).get(0).identifier);
        }
        // The loop ends only once isAlive returns false, which also makes every append visible to
        // this thread, so this save must hold 20000 paths.
        StickerStorage.save(packs, context);
        assertEquals(20000, StickerStorage.load(context).get(0).stickers.size());
    }

    @Test
    public void whatsAppReadsTheAddedPackThroughTheProvider() throws Exception {
        StickerPackDetails_Activity activity = addFirstPack();
        activity.onPause();
        ContentResolver resolver = activity.getContentResolver();
        Uri base = Uri.parse("content://" + StickerContentProvider.AUTHORITY);
        // The metadata query lists kept packs; the icon column holds only the tray file name, not
        // its path.
        try (Cursor packs = resolver.query(Uri.withAppendedPath(base, "metadata"), null, null, null, null)) {
            assertTrue(packs.moveToFirst());
            assertEquals("Comedy", packs.getString(packs.getColumnIndexOrThrow("sticker_pack_name")));
            assertEquals("Sticker Feed", packs.getString(packs.getColumnIndexOrThrow("sticker_pack_publisher")));
            assertEquals("tray.png", packs.getString(packs.getColumnIndexOrThrow("sticker_pack_icon")));
        }
        // stickers/1 lists the file names. Each name is then opened through
        // stickers_asset/1/<name> and must return exactly the bytes on disk, read in a single call
        // sized to the file's length.
        try (Cursor list = resolver.query(Uri.withAppendedPath(base, "stickers/1"), null, null, null, null)) {
            assertEquals(4, list.getCount());
            while (list.moveToNext()) {
                String name = list.getString(list.getColumnIndexOrThrow("sticker_file_name"));
                try (InputStream in = resolver.openInputStream(Uri.withAppendedPath(base, "stickers_asset/1/" + name))) {
                    byte[] read = new byte[(int) new File(stickers, "Comedy/" + name).length()];
                    assertEquals(read.length, in.read(read));
                    assertArrayEquals(Files.readAllBytes(new File(stickers, "Comedy/" + name).toPath()), read);
                }
            }
        }
    }

    @Test
    public void theProviderAnswersAnUnknownPackWithNothing() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri base = Uri.parse("content://" + StickerContentProvider.AUTHORITY);
        // For an unknown id such as 9, both queries give empty cursors and opening an asset throws
        // FileNotFoundException.
        try (Cursor packs = resolver.query(Uri.withAppendedPath(base, "metadata/9"), null, null, null, null)) {
            assertEquals(0, packs.getCount());
        }
        try (Cursor list = resolver.query(Uri.withAppendedPath(base, "stickers/9"), null, null, null, null)) {
            assertEquals(0, list.getCount());
        }
        try {
            resolver.openInputStream(Uri.withAppendedPath(base, "stickers_asset/9/01.webp")).close();
            fail();
        } catch (FileNotFoundException expected) {
        }
    }

    @Test
    public void aPackOfFewerThanThreeStickersGetsTheInvalidActionDialog() throws Exception {
        // The pack from pack_small.json must end in Invalid Action, with no request queued for
        // WhatsApp.
        StickerPackUtils.packPaths = new String[]{"pack_small.json"};
        StickerPackDetails_Activity activity = open(0).get();
        activity.addStickerLayout.performClick();
        Await.until(() -> "Invalid Action".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        assertEquals(null, shadowOf(activity).peekNextStartedActivityForResult());
    }

    @Test
    public void withTheFeedStoppedTheSpinnerEndsOnAnEmptyGrid() throws Exception {
        // The feed is stopped before the activity exists, so the load logs under LLL_Error:. One
        // more second of looper time then lets the spinner hide and the empty grid show.
        feed.stop();
        Global.selectedPackPosition = 0;
        StickerPackDetails_Activity activity = Robolectric.buildActivity(StickerPackDetails_Activity.class).setup().get();
        Await.until(() -> !ShadowLog.getLogsForTag("LLL_Error: ").isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals(View.VISIBLE, activity.stickerList.getVisibility());
        assertTrue(activity.stickerPaths.isEmpty());
    }

    @Test
    public void offlineTheAddButtonOnlyToasts() throws Exception {
        StickerPackDetails_Activity activity = open(0).get();
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        activity.addStickerLayout.performClick();
        // Offline, the tap only toasts and no Comedy folder is created, so no download began.
        assertEquals("Please Chek your Internet connection...", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(stickers, "Comedy").exists());
    }

    /** WhatsApp's whitelist check: it has added pack "1" of this app's provider and no other. */
    public static class WhatsAppWhitelist extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Returns one row with one result column: 1 only when the authority parameter is this
            // app's provider and the identifier is "1", otherwise 0.
            MatrixCursor cursor = new MatrixCursor(new String[]{"result"});
            boolean added = StickerContentProvider.AUTHORITY.equals(uri.getQueryParameter("authority")) && "1".equals(uri.getQueryParameter("identifier"));
            cursor.addRow(new Object[]{added ? 1 : 0});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void aPackCountsAsAddedOnlyWhenEveryInstalledWhatsAppHasIt() throws Exception {
        // The activity is only created, which is enough to construct the task with it.
        StickerPackDetails_Activity activity = Robolectric.buildActivity(StickerPackDetails_Activity.class).create().get();
        StickerPack added = new StickerPack("1", "Comedy", "", "", "", "", "", "", activity);
        StickerPack other = new StickerPack("2", "Classics", "", "", "", "", "", "", activity);
        StickerPackDetails_Activity.PackValidationTask task = new StickerPackDetails_Activity.PackValidationTask(activity);
        // With no WhatsApp package installed, even pack 1 does not count as added.
        assertFalse(task.doInBackground(added));

        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        whatsApp.applicationInfo = new ApplicationInfo();
        whatsApp.applicationInfo.packageName = "com.whatsapp";
        whatsApp.applicationInfo.enabled = true;
        // Once com.whatsapp is installed and its whitelist provider is registered, pack 1 counts
        // as added and pack 2 does not.
        shadowOf(activity.getPackageManager()).installPackage(whatsApp);
        Robolectric.setupContentProvider(WhatsAppWhitelist.class, "com.whatsapp.provider.sticker_whitelist_check");
        assertTrue(task.doInBackground(added));
        assertFalse(task.doInBackground(other));

        whatsApp.packageName = "com.whatsapp.w4b";
        whatsApp.applicationInfo.packageName = "com.whatsapp.w4b";
        // com.whatsapp.w4b is then installed as well, with no provider registered for it, so pack
        // 1 no longer counts as added.
        shadowOf(activity.getPackageManager()).installPackage(whatsApp);
        assertFalse(task.doInBackground(added));
    }

    @Test
    public void aPackFolderOutsideTheStickerFolderIsNotWritten() throws Exception {
        StickerPackDetails_Activity activity = open(0).get();
        String url = feed.base() + "img/comedy/tray.png";
        // Runs the download directly on this thread with folder name ../escape. No escape entry
        // may appear in external storage, and no pack "9" may be cached.
        activity.new StickerDownloadTask(url, "9", "../escape", "", "tray.png", activity).doInBackground(url);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "escape").exists());
        assertEquals(null, StickerCache.findPack("9"));
    }
}
