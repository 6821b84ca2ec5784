/*
 * Shows the start screen. onCreate asks for storage permissions on API 23 and later, shows a
 * banner, prepares a Temp directory, routes three buttons to this activity's onClick and builds a
 * horizontal, auto-scrolling strip of promoted apps. The scroll task, the layout manager and the
 * touch owner all receive this activity, whose fields are public; index is reset to 0 before the
 * scroll task is posted. The more and start buttons open their screens through
 * Global.showInterstitialThenStart, and only when the device is online. The rate button opens this
 * app's store page. Back opens Exit_Activity.
 */
package com.brarovio.vadivelu.telugusticker.stickers.wasticker.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import sticker.ui.AutoScrollTask;
import sticker.ui.SmoothScrollLayoutManager;
import sticker.ui.StartActivityOwner;

import com.app.sticker.wa.pack.core.permission.PermissionCallback;
import com.app.sticker.wa.pack.core.permission.PermissionRequester;
import com.app.sticker.wa.pack.core.listener.RecyclerItemTouchListener;
import com.promo.lib.model.AppData;

import com.brarovio.vadivelu.telugusticker.stickers.wasticker.R;
import com.brarovio.vadivelu.telugusticker.stickers.wasticker.Universal.Global;
import com.brarovio.vadivelu.telugusticker.stickers.wasticker.utils.StickerPackUtils;
import com.viapps.applibrery.Activity.AdSource;

import java.io.File;
import java.util.ArrayList;

/**
 * The three button layouts share one onClick, which chooses the action by view id.
 */
public class Start_Activity extends AppCompatActivity implements View.OnClickListener {
    public LinearLayout rateLayout, moreLayout, startLayout;
    public Start_Activity.StartAppAdapter adapter;
    public Activity activity;
    public RecyclerView recycler;
    public File tempDir;
    public String logTag = Start_Activity.class.getSimpleName();
    public ArrayList<AppData> apps = new ArrayList<>();
    /**
     * Reset to 0 in onCreate before the auto-scroll task is posted.
     */
    public int index = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_start);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.recycler = this.findViewById(R.id.recycler_promotion_apps);
        this.activity = this;
        this.moreLayout = this.findViewById(R.id.linear_more);
        this.rateLayout = this.findViewById(R.id.linear_rate);
        this.startLayout = this.findViewById(R.id.linear_start);
        // Runtime permission requests exist only from API 23 (M). On older versions, the
        // permissions in the manifest apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.requestStoragePermissions();
        }

        // The banner is requested before the storage setup and before the strip is built.
        Global.showBannerAd(this, findViewById(R.id.ll_Ads));

        // Uses shared external storage when it is mounted. Otherwise it falls back to a private
        // app directory. In both cases the directory is created only if missing, and the mkdirs
        // result is not checked.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            this.tempDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Temp");
            if (!this.tempDir.exists()) {
                this.tempDir.mkdirs();
            }
        } else {
            this.tempDir = new ContextWrapper(this).getDir("Temp", Context.MODE_PRIVATE);
            if (!this.tempDir.exists()) {
                this.tempDir.mkdirs();
            }
        }

        // All of the setup below runs in one try block. If any step throws, for example because
        // Global.adSource is null, the remaining steps are skipped with only a stack trace, so the
        // strip can end up with no adapter.
        try {
            this.moreLayout.setOnClickListener(this);
            this.startLayout.setOnClickListener(this);
            this.rateLayout.setOnClickListener(this);
            // The activity is passed twice: once as the context and once as the owner the layout
            // manager works with.
            LinearLayoutManager manager = new SmoothScrollLayoutManager(this, this);

            this.index = 0;
            final Handler handler = new Handler();
            // With a delay of 0, the task runs on a later pass of this thread's message loop,
            // after onCreate returns. The task receives the same handler.
            handler.postDelayed(new AutoScrollTask(this, handler), 0);

            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            this.recycler.setLayoutManager(manager);
            this.recycler.setHasFixedSize(true);
            // With a cache size of 1000, up to that many off-screen item views are kept instead of
            // recycled. For shorter lists, each item is bound, and its icon loaded, about once.
            this.recycler.setItemViewCacheSize(1000);
            this.recycler.setDrawingCacheEnabled(true);
            this.recycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            // This replaces the initially empty list, so the activity field and the adapter share
            // the same list object.
            this.apps = Global.adSource.getApps(this);
            this.adapter = new Start_Activity.StartAppAdapter(this.activity, this.apps, Global.adSource);
            this.recycler.setAdapter(this.adapter);

            // Taps on items arrive here through StartActivityOwner, because StartAppAdapter sets
            // no click listener on its cells.
            this.recycler.addOnItemTouchListener(new RecyclerItemTouchListener(this.activity, this.recycler, new StartActivityOwner(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public final void requestStoragePermissions() {
        // Both storage permissions are requested together. The callback only logs, and onCreate
        // continues the same way whatever the outcome.
        PermissionRequester.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, null, null, new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                Log.e(Start_Activity.this.logTag, "Permission Granted");
            }

            @Override
            public boolean onPermissionBlocked(Context context, ArrayList<String> deniedPermissions) {
                Log.e(Start_Activity.this.logTag, "Permission Blocked");
                // Runs the base handling after logging, then returns false.
                super.onPermissionBlocked(context, deniedPermissions);
                return false;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back does not return to a previous screen. It starts Exit_Activity and then finishes
        // this activity and those below it in the task that share its affinity. Exit_Activity,
        // started above them, is the one left.
        this.startActivity(new Intent(this, Exit_Activity.class));
        this.finishAffinity();
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // The intent stays null for ids not listed here.
        switch (v.getId()) {
            case R.id.linear_more:
                // Without a connection, the no-internet dialog is shown and nothing is started.
                // Otherwise the intent is handed to the Global helper rather than started
                // directly.
                if (StickerPackUtils.isOnline(this)) {
                    intent = new Intent(this, MoreApp_Activity.class);
                    Global.showInterstitialThenStart(this, intent);
                } else {
                    StickerPackUtils.showNoInternetDialog(this);
                }
                break;
            case R.id.linear_rate:
                try {
                    if (StickerPackUtils.isOnline(this)) {
                        String packageName = this.getPackageName();
                        // The store URL is built from this app's own package name. A failure to
                        // start it, such as no app to handle the link, is caught and only printed.
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                        this.startActivity(intent);
                    } else {
                        StickerPackUtils.showNoInternetDialog(this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.linear_start:
                try {
                    if (StickerPackUtils.isOnline(this)) {
                        // Uses the same online check and Global helper as the more-apps button,
                        // but opens Sticker_Activity.
                        intent = new Intent(this, Sticker_Activity.class);
                        Global.showInterstitialThenStart(this, intent);
                    } else {
                        StickerPackUtils.showNoInternetDialog(this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Adds to the same shared counter as MoreApp_Activity before asking for the app-open ad.
        StickerPackUtils.resumeCount++;
        StickerPackUtils.showAppOpenAd(this);
    }

    /**
     * Unlike the other two adapters, it attaches no click listener to cells; taps on the strip are
     * handled by the recycler's touch listener.
     */
    public class StartAppAdapter extends RecyclerView.Adapter<StartAppAdapter.StartHolder> {
        public Context context;
        public ArrayList<AppData> apps;
        public AdSource adSource;
        public Animation shakeAnimation;

        public StartAppAdapter(Context context, ArrayList<AppData> apps, AdSource adSource) {
            this.context = context;
            this.apps = apps;
            this.adSource = adSource;
            shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake_animation);
        }

        @Override
        public StartHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.app_promotion_container, parent, false);
            return new StartHolder(view);
        }

        @Override
        public void onBindViewHolder(StartHolder holder, int position) {
            // Exceptions while binding are swallowed with only a stack trace and no log message.
            try {
                Glide.with(context).load(apps.get(position).iconUrl).into(holder.iconView);
                holder.nameView.setText(apps.get(position).appName);
                Log.i("LLLLL_APS", apps.get(position).appName + " ** " + apps.get(position).highlight);
                // Only a highlight value of 1 starts the shared shake animation.
                if (apps.get(position).highlight == 1) {
                    holder.itemView.startAnimation(shakeAnimation);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // The strip has as many items as the shared apps list.
            return this.apps.size();
        }

        public class StartHolder extends RecyclerView.ViewHolder {
            public ImageView iconView;
            public TextView nameView;

            public StartHolder(View itemView) {
                super(itemView);
                this.iconView = itemView.findViewById(R.id.img_app_icon);
                this.nameView = itemView.findViewById(R.id.txt_app_name);
            }
        }
    }
}
