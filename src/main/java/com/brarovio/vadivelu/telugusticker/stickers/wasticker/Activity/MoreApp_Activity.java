/*
 * Shows a full-screen "more apps" screen with a banner ad, a back image and a four-column grid of
 * promoted apps taken from Global.adSource. MoreAppAdapter binds each cell like the exit screen
 * does: a Glide icon, the name, a shake when highlight is 1, and a MoreAppClickListener built from
 * the adapter and the position. Each onResume increases the shared StickerPackUtils.resumeCount
 * and then calls showAppOpenAd. Every return to this screen is therefore counted before that call
 * runs.
 */
package com.brarovio.vadivelu.telugusticker.stickers.wasticker.Activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import com.app.sticker.wa.pack.core.ui.MoreAppClickListener;
import com.promo.lib.model.AppData;

import com.brarovio.vadivelu.telugusticker.stickers.wasticker.R;
import com.brarovio.vadivelu.telugusticker.stickers.wasticker.Universal.Global;
import com.brarovio.vadivelu.telugusticker.stickers.wasticker.utils.StickerPackUtils;
import com.viapps.applibrery.Activity.AdSource;

import java.util.ArrayList;

public class MoreApp_Activity extends AppCompatActivity {
    public ImageView backButton;
    public RecyclerView appsRecycler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app_);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The banner is placed into the ll_Ads container before the other views are wired.
        Global.showBannerAd(this, findViewById(R.id.ll_Ads));

        backButton = findViewById(R.id.img_back);
        appsRecycler = findViewById(R.id.recycler_promotion_apps);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back image uses the same handling as the device back key.
                onBackPressed();
            }
        });
        appsRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        // The adapter keeps the list returned by getApps as its data; Global.adSource must already
        // be set.
        appsRecycler.setAdapter(new MoreAppAdapter(MoreApp_Activity.this, Global.adSource.getApps(MoreApp_Activity.this), Global.adSource));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The counter is raised before showAppOpenAd so that call sees the new value.
        // Start_Activity's onResume runs the same pair, so both screens add to one counter.
        StickerPackUtils.resumeCount++;
        StickerPackUtils.showAppOpenAd(this);
    }

    /**
     * Has the same structure as the exit screen's adapter. Cell clicks are handled by
     * MoreAppClickListener, which receives this adapter and the bound position.
     */
    public class MoreAppAdapter extends RecyclerView.Adapter<MoreAppAdapter.MoreAppHolder> {

        public Context context;
        public ArrayList<AppData> apps;
        public AdSource adSource;
        public Animation shakeAnimation;

        public MoreAppAdapter(Context context, ArrayList<AppData> apps, AdSource adSource) {
            this.context = context;
            this.apps = apps;
            this.adSource = adSource;
            // One animation instance is shared by every highlighted cell.
            shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake_animation);
        }

        @Override
        public MoreAppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.app_promotion_container, parent, false);
            return new MoreAppHolder(view);
        }

        @Override
        public void onBindViewHolder(MoreAppHolder holder, int position) {
            // An exception while binding is logged and swallowed, so a recycled cell may keep its
            // earlier contents or listener.
            try {
                Glide.with(context).load(apps.get(position).iconUrl).into(holder.iconView);
                holder.nameView.setText(apps.get(position).appName);
                Log.i("LLLLL_APS", apps.get(position).appName + " ** " + apps.get(position).highlight);
                // Only a highlight of exactly 1 triggers the shake animation.
                if (apps.get(position).highlight == 1) {
                    holder.itemView.startAnimation(shakeAnimation);
                }

                holder.itemView.setOnClickListener(new MoreAppClickListener(MoreAppAdapter.this, position));
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("LLL_test :", "Exception : " + e.getMessage());
            }
        }

        @Override
        public int getItemCount() {
            // The grid shows exactly as many cells as the list from getApps holds.
            return apps.size();
        }

        public class MoreAppHolder extends RecyclerView.ViewHolder {

            public ImageView iconView;
            public TextView nameView;

            /**
             * Finds the icon and name views once when the cell is inflated.
             */
            public MoreAppHolder(View itemView) {
                super(itemView);
                iconView = itemView.findViewById(R.id.img_app_icon);
                nameView = itemView.findViewById(R.id.txt_app_name);
            }
        }
    }
}
