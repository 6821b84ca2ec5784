/*
 * Lays out a vertical, non-reversed list whose programmatic smooth scrolls use a much slower fixed
 * speed. AutoScrollTask's calls to smoothScrollToPosition come through here.
 */
package sticker.ui;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.brarovio.vadivelu.telugusticker.stickers.wasticker.Activity.Start_Activity;

public class SmoothScrollLayoutManager extends LinearLayoutManager {
    public final Start_Activity activity;

    public SmoothScrollLayoutManager(Start_Activity activity, Context context) {
        super(context, LinearLayoutManager.VERTICAL, false);
        this.activity = activity;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(activity) {
            // Slow, steady scrolling speed
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // The result is milliseconds per pixel. At 480 dpi this gives 6.25 ms per pixel,
                // about 160 pixels per second, on any screen density.
                return 3000f / displayMetrics.densityDpi;
            }
        };
        smoothScroller.setTargetPosition(position);

        startSmoothScroll(smoothScroller);
    }
}
