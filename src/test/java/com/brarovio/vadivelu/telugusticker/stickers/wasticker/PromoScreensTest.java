/*
 * Checks the two screens that list promoted apps, MoreApp_Activity and Exit_Activity, against the
 * apps.json that the feed server serves from stubs/feed. Before each test, the server starts,
 * AppConfig.dataUrl is pointed at it, and the test waits until Global.adSource holds apps, so both
 * screens build their grids from a filled list. Both screens must pass the same grid check. Then
 * each screen's own buttons are tested: back finishes MoreApp, rate opens this app's store page
 * without finishing Exit, and exit finishes it.
 */
package com.brarovio.vadivelu.telugusticker.stickers.wasticker;

import android.app.*;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConfig;
import com.brarovio.vadivelu.telugusticker.stickers.wasticker.Activity.Exit_Activity;
import com.brarovio.vadivelu.telugusticker.stickers.wasticker.Activity.MoreApp_Activity;
import com.brarovio.vadivelu.telugusticker.stickers.wasticker.Universal.Global;
import com.brarovio.vadivelu.telugusticker.stickers.wasticker.utils.StickerPackUtils;
import com.promo.lib.model.AppData;

import java.io.File;

import launcher.FeedServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PromoScreensTest {
    private static final String STORE = "https://play.google.com/store/apps/details?id=";
    private FeedServer feed;

    @Before
    public void loadFeed() throws Exception {
        feed = FeedServer.start(new File("stubs/feed"));
        AppConfig.dataUrl = feed.base() + "apps.json";
        Application app = RuntimeEnvironment.getApplication();
        // Await sleeps and idles the main looper until getApps is not empty, so the result of the
        // background load has run before any activity is built.
        Await.until(() -> !Global.adSource.getApps(app).isEmpty());
    }

    @After public void stopFeed() { feed.stop(); }

    /**
     * Removes the next start from the application's queue, so each call consumes one start; with
     * nothing started it returns null and getDataString throws.
     */
    private static String opened() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString();
    }

    /** A 4-column grid of the feed's 4 apps; a tap on a cell opens that app's store page. */
    private static void assertGridOpensStorePages(Activity activity) {
        RecyclerView grid = activity.findViewById(R.id.recycler_promotion_apps);
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(4, grid.getChildCount());
        for (int i = 0; i < 4; i++) {
            View cell = grid.getChildAt(i);
            // Finds the app by the cell's adapter position rather than by i, so the check holds in
            // whatever order the children are laid out.
            AppData app = Global.adSource.getApps(activity).get(grid.getChildAdapterPosition(cell));
            assertEquals(app.appName, ((TextView) cell.findViewById(R.id.txt_app_name)).getText().toString());
            cell.performClick();
            assertEquals(STORE + app.packageName, opened());
        }
    }

    @Test
    public void moreAppsCountsResumeGridOpensStorePagesBackArrowFinishes() {
        // resumeCount is static and is not reset between tests, so it is zeroed first; 1
        // afterwards means the screen counted exactly one resume.
        StickerPackUtils.resumeCount = 0;
        MoreApp_Activity activity = Robolectric.buildActivity(MoreApp_Activity.class).setup().get();
        assertEquals(1, StickerPackUtils.resumeCount);
        assertGridOpensStorePages(activity);
        activity.backButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitGridOpensStorePagesRateOpensThisAppAndExitFinishesTask() {
        Exit_Activity activity = Robolectric.buildActivity(Exit_Activity.class).setup().get();
        assertGridOpensStorePages(activity);
        activity.rateText.performClick();
        assertEquals(STORE + activity.getPackageName(), opened());
        assertFalse(activity.isFinishing());
        activity.exitText.performClick();
        assertTrue(activity.isFinishing());
    }
}
