/*
 * Scrolls Start_Activity's list one item further on each run and re-posts itself to keep going. It
 * doubles the activity's apps list as it nears the end.
 */
package sticker.ui;

import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import com.brarovio.vadivelu.telugusticker.stickers.wasticker.Activity.Start_Activity;
import com.promo.lib.model.AppData;

import java.util.ArrayList;

public class AutoScrollTask implements Runnable {
    public final Start_Activity activity;
    public final Handler handler;

    public AutoScrollTask(Start_Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        RecyclerView recycler = activity.recycler;
        // Scrolls to the old index while the activity's counter moves one ahead.
        int index = activity.index++;
        recycler.smoothScrollToPosition(index);

        // Near the end of the list, append the items again so scrolling can go on
        if (activity.index == activity.adapter.getItemCount() - 4) {
            ArrayList<AppData> apps = activity.apps;
            apps.addAll(apps);
            activity.adapter.notifyDataSetChanged();
        }

        // Re-posting with no delay queues the next step at once. It keeps running until removed
        // from the handler.
        handler.postDelayed(this, 0);
    }
}
