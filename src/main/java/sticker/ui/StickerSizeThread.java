/*
 * Runs on a background thread so the 50 ms pause does not block the UI. The activity update is
 * then posted back to the UI thread.
 */
package sticker.ui;

import android.util.Log;


import com.brarovio.vadivelu.telugusticker.stickers.wasticker.Activity.StickerPackDetails_Activity;
import com.brarovio.vadivelu.telugusticker.stickers.wasticker.data.StickerCache;

/**
 * Waits about 50 ms, then copies StickerCache.allPacks into the activity on the UI thread.
 */
public class StickerSizeThread extends Thread {
    public final StickerPackDetails_Activity.StickerDownloadTask parentTask;

    public StickerSizeThread(StickerPackDetails_Activity.StickerDownloadTask parentTask) {
        this.parentTask = parentTask;
    }

    @Override
    public void run() {
        try {
            synchronized (this) {
                // wait needs the monitor held by the synchronized block. An interrupt skips the
                // update and only logs.
                wait(50);
                parentTask.activity.runOnUiThread(() -> {
                    ((StickerPackDetails_Activity) parentTask.activity).stickerPacks = StickerCache.allPacks;
                    Log.e("LLLLL_Size", "  " + StickerCache.allPacks.size());
                });
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            Log.e("StickerPackDetails", "Exception : " + e.getMessage());
        }
    }
}
