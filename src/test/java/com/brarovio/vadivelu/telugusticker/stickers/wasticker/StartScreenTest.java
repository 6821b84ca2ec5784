/*
 * Drives Start_Activity, the launcher screen, against the feed served from stubs/feed. It covers
 * the screen's buttons, its strip of promoted apps, the storage-permission path, and how the app
 * list behaves when the feed is unreachable. start() points AppConfig.dataUrl at the feed, can
 * grant both storage permissions, and launches through Launcher.start. next() removes the latest
 * started intent, so each check consumes one start and null means nothing was started. drag()
 * sends raw touch events, which lets a test tell a tap from a scroll.
 */
package com.brarovio.vadivelu.telugusticker.stickers.wasticker;

import android.app.*;
import android.content.*;
import android.net.ConnectivityManager;
import android.os.*;
import android.view.*;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConfig;
import com.app.sticker.wa.pack.core.permission.PermissionActivity;
import com.brarovio.vadivelu.telugusticker.stickers.wasticker.Activity.*;
import com.brarovio.vadivelu.telugusticker.stickers.wasticker.Universal.Global;
import com.brarovio.vadivelu.telugusticker.stickers.wasticker.utils.StickerPackUtils;
import com.promo.lib.model.AppData;
import com.viapps.applibrery.Activity.AdSource;

import java.io.File;
import java.util.*;
import java.util.stream.Collectors;

import launcher.FeedServer;
import launcher.Launcher;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.*;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartScreenTest {
    static final String[] STORAGE = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    private FeedServer feed;

    @Before public void startFeed() throws Exception { feed = FeedServer.start(new File("stubs/feed")); }
    @After public void stopFeed() { feed.stop(); }

    private Start_Activity start(boolean granted) throws Exception {
        AppConfig.dataUrl = feed.base() + "apps.json";
        // Permissions are granted before launch; a granted start must log only "Permission
        // Granted" and start nothing else.
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        return (Start_Activity) Launcher.start(feed);
    }

    static Intent next() { return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); }

    static List<String> logs() {
        return ShadowLog.getLogsForTag("Start_Activity").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /**
     * Sends DOWN at (x, y), then a MOVE to toX only when toX differs, then UP at toX, all within
     * 100 ms. Equal x and toX make a plain tap; different values make a horizontal drag.
     */
    private static void drag(RecyclerView view, float x, float y, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (toX != x) view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void launcherShowsButtonsAndStripOfFeedApps() throws Exception {
        StickerPackUtils.resumeCount = 0;
        Start_Activity activity = (Start_Activity) Launcher.start(feed);
        for (int id : new int[] {R.id.linear_more, R.id.linear_rate, R.id.linear_start}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        RecyclerView strip = activity.findViewById(R.id.recycler_promotion_apps);
        // The feed's four apps must appear in the order the file lists them.
        assertEquals(Arrays.asList("com.example.rednotes", "com.example.orangeclock", "com.example.yellowweather",
                "com.example.limepuzzle"), activity.apps.stream().map(a -> a.packageName).collect(Collectors.toList()));
        assertTrue(strip.getChildCount() > 1);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View cell = strip.getChildAt(i);
            AppData app = activity.apps.get(strip.getChildAdapterPosition(cell));
            assertEquals(app.appName, ((TextView) cell.findViewById(R.id.txt_app_name)).getText().toString());
            // A cell carries an animation exactly when its app has highlight 1, and has none
            // otherwise.
            assertEquals(app.highlight == 1, cell.getAnimation() != null);
        }
        assertEquals(1, StickerPackUtils.resumeCount);
    }

    @Test
    public void tapOnStripCellOpensItsStorePageButScrollOpensNothing() throws Exception {
        Start_Activity activity = start(true);
        RecyclerView strip = activity.recycler;
        View last = strip.getChildAt(strip.getChildCount() - 1);
        // Dragging from near the strip's left edge into the last visible cell must be read as a
        // scroll, so no intent may start.
        drag(strip, 10, 10, last.getLeft() + 10);  // moved: no tap
        assertNull(next());

        View cell = strip.getChildAt(1);
        // Down and up at the same point inside the second child make a tap, which opens the store
        // page of the app at that cell's adapter position.
        drag(strip, cell.getLeft() + 10, cell.getTop() + 10, cell.getLeft() + 10);
        Intent open = next();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://play.google.com/store/apps/details?id="
                + activity.apps.get(strip.getChildAdapterPosition(cell)).packageName, open.getDataString());
    }

    @Test
    public void buttonsNeedConnectionAndBackOpensExit() throws Exception {
        Start_Activity activity = start(true);
        activity.moreLayout.performClick();
        assertEquals(MoreApp_Activity.class.getName(), next().getComponent().getClassName());
        activity.startLayout.performClick();
        assertEquals(Sticker_Activity.class.getName(), next().getComponent().getClassName());
        activity.rateLayout.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(), next().getDataString());

        // With no active network, each of the three buttons must show the No Internet Connection
        // dialog instead of starting anything; each dialog is dismissed before the next button is
        // tried.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (View button : new View[] {activity.moreLayout, activity.rateLayout, activity.startLayout}) {
            button.performClick();
            assertNull(next());
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals("No Internet Connection", shadowOf(dialog).getTitle().toString());
            dialog.dismiss();
        }

        // Back starts Exit_Activity and finishes this screen, even while offline.
        activity.onBackPressed();
        assertEquals(Exit_Activity.class.getName(), next().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionsGrantedAtOnceOrBlockedThroughPermissionActivityAreLogged() throws Exception {
        start(true);
        assertEquals(Collections.singletonList("Permission Granted"), logs());
        assertNull(next());

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        // A second Start_Activity, created after the storage permissions are denied, must hand the
        // request to PermissionActivity instead of logging a grant.
        Robolectric.buildActivity(Start_Activity.class).create();
        Intent ask = next();
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, ask).create().get();
        // Answering request code 1 with every permission denied must log "Permission Blocked"
        // under the Start_Activity tag and finish PermissionActivity.
        permission.onRequestPermissionsResult(1, ask.getStringArrayExtra("permissions"), new int[] {PERMISSION_DENIED, PERMISSION_DENIED});
        assertEquals(Arrays.asList("Permission Granted", "Permission Blocked"), logs());
        assertTrue(permission.isFinishing());
    }

    @Test
    public void unreachableFeedLeavesAppsEmptyOrKeepsTheLastOne() throws Exception {
        // With dataUrl pointing at missing.json, the app list must still be empty after settle's
        // half second.
        AppConfig.dataUrl = feed.base() + "missing.json";
        Application app = RuntimeEnvironment.getApplication();
        settle();
        assertTrue(Global.adSource.getApps(app).isEmpty());

        AppConfig.dataUrl = feed.base() + "apps.json";
        // Each new AdSource starts another load. Once four apps are reported, the feed is stopped,
        // and a further load must keep those four rather than clear them.
        new AdSource(app);
        Await.until(() -> Global.adSource.getApps(app).size() == 4);
        feed.stop();
        new AdSource(app);
        settle();
        assertEquals(4, Global.adSource.getApps(app).size());
    }

    /**
     * Unlike Await.until, this runs a fixed ten rounds of a 50 ms sleep plus a main-looper idle,
     * and asserts nothing; it is used where the expected outcome is that nothing changes.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
