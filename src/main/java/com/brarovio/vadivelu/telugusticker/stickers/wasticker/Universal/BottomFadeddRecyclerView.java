/*
 * RecyclerView subclass that suppresses the top fading edge, so any fading edge enabled on it
 * shows only at the bottom.
 */
package com.brarovio.vadivelu.telugusticker.stickers.wasticker.Universal;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class BottomFadeddRecyclerView extends RecyclerView {
    public BottomFadeddRecyclerView(Context context) {
        super(context);
    }

    public BottomFadeddRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomFadeddRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Fading edges scale by this value, so returning 0 removes the top fade while the bottom edge
     * keeps the inherited strength.
     */
    @Override
    public float getTopFadingEdgeStrength() {
        return 0;
    }
}
