/*
 * Shows a full-screen exit screen with a four-column grid of promoted apps and two text buttons,
 * exit and rate. onCreate asks Global.adSource for the app list and passes it, together with that
 * same adSource, to ExitAppAdapter. Each bound cell loads the icon with Glide, shows the name and
 * shakes when highlight equals 1. Each cell also gets an ExitAppClickListener built from the
 * adapter and the cell position. Clicks on the exit and rate texts go to listeners built from this
 * activity.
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

import com.app.sticker.wa.pack.core.ui.ExitAppClickListener;
import sticker.ui.ExitClickListener;
import com.app.sticker.wa.pack.core.ui.RateClickListener;
import com.promo.lib.model.AppData;

import com.brarovio.vadivelu.telugusticker.stickers.wasticker.R;
import com.brarovio.vadivelu.telugusticker.stickers.wasticker.Universal.Global;
import com.viapps.applibrery.Activity.AdSource;

import java.util.ArrayList;

public class Exit_Activity extends AppCompatActivity {

    public RecyclerView appsRecycler;
    public TextView exitText, rateText;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        // The fullscreen flag is applied to the window after the layout is set, which hides the
        // status bar for this screen.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        appsRecycler = findViewById(R.id.recycler_promotion_apps);
        exitText = findViewById(R.id.txt_exit);
        rateText = findViewById(R.id.txt_rate);
        appsRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        // Global.adSource must be set before this screen opens, or this line throws. The adapter
        // keeps the list it receives without copying it, so its item count follows that list's
        // size.
        appsRecycler.setAdapter(new ExitAppAdapter(Exit_Activity.this, Global.adSource.getApps(Exit_Activity.this), Global.adSource));

        exitText.setOnClickListener(new ExitClickListener(Exit_Activity.this));
        rateText.setOnClickListener(new RateClickListener(Exit_Activity.this));
    }

    /**
     * The fields are public, so anything holding the adapter can reach them. That includes the
     * click listener given the adapter at bind time.
     */
    public class ExitAppAdapter extends RecyclerView.Adapter<ExitAppAdapter.ExitAppHolder> {

        public Context context;
        public ArrayList<AppData> apps;
        public AdSource adSource;
        public Animation shakeAnimation;

        public ExitAppAdapter(Context context, ArrayList<AppData> apps, AdSource adSource) {
            this.context = context;
            this.apps = apps;
            this.adSource = adSource;
            // The animation is loaded once per adapter and reused for every highlighted cell
            // rather than loaded on each bind.
            shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake_animation);
        }

        @Override
        public ExitAppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.app_promotion_container, parent, false);
            return new ExitAppHolder(view);
        }

        @Override
        public void onBindViewHolder(ExitAppHolder holder, int position) {
            // Any exception during binding is logged and swallowed. A recycled cell can then keep
            // the icon, name or click listener from its previous binding.
            try {
                Glide.with(context).load(apps.get(position).iconUrl).into(holder.iconView);
                holder.nameView.setText(apps.get(position).appName);
                Log.i("LLLLL_APS", apps.get(position).appName + " ** " + apps.get(position).highlight);
                Log.e("appData_ :", "" + apps.size());
                // Only a highlight value of exactly 1 starts the shake; any other value leaves the
                // cell still.
                if (apps.get(position).highlight == 1) {
                    holder.itemView.startAnimation(shakeAnimation);
                }

                // A new listener is made on every bind. It captures the position at bind time, for
                // example 3 for the fourth cell.
                holder.itemView.setOnClickListener(new ExitAppClickListener(ExitAppAdapter.this, position));
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("LLL_test :", "Exception : " + e.getMessage());
            }
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }

        /**
         * Looks up the icon and name views once per inflated cell, so binding does not search the
         * view tree again.
         */
        public class ExitAppHolder extends RecyclerView.ViewHolder {

            public ImageView iconView;
            public TextView nameView;

            public ExitAppHolder(View itemView) {
                super(itemView);
                iconView = itemView.findViewById(R.id.img_app_icon);
                nameView = itemView.findViewById(R.id.txt_app_name);
            }
        }
    }
}
