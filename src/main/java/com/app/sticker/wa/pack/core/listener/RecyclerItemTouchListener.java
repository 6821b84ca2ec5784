/*
 * Turns a tap on a row of a RecyclerView into a visit to that promoted app's Play Store page. The
 * row's adapter position indexes the apps list of the owner's activity. onInterceptTouchEvent
 * always returns false, so the RecyclerView still gets every event and keeps scrolling.
 */
package com.app.sticker.wa.pack.core.listener;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.promo.lib.model.AppData;

import sticker.callback.ActivityOwner;
import sticker.ui.StartActivityOwner;

/**
 * Opens the store page of the promoted app tapped in the start screen's strip. Every touch event
 * goes to the gesture detector, so a scroll never counts as a tap.
 */
public class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {
    public final Activity activity;
    public final RecyclerView recycler;
    public final ActivityOwner owner;
    public final GestureDetector gestureDetector;

    public RecyclerItemTouchListener(Activity activity, RecyclerView recycler, ActivityOwner owner) {
        this.activity = activity;
        this.recycler = recycler;
        this.owner = owner;
        // Only onSingleTapUp returns true, so the detector reports true for the up event of a tap
        // and false for downs, drags and flings.
        this.gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = recycler.findChildViewUnder(e.getX(), e.getY());
        // The detector is fed before child is checked, so it sees every event and can track the
        // gesture; a tap on empty space between rows opens nothing.
        if (gestureDetector.onTouchEvent(e) && child != null) {
            int position = recycler.getChildAdapterPosition(child);
            // The owner is cast to StartActivityOwner here, and positions count in the same order
            // as its apps list.
            AppData app = ((StartActivityOwner) owner).activity.apps.get(position);
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app.packageName)));
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
