/*
 * Shows a vertical list of sticker pack summaries that are downloaded one at a time from remote
 * JSON files. onCreate asks for storage permissions, sets up the views, banner ad and click
 * listeners, then turns on the loading state and starts the chain. Each successful response adds
 * one summary to the shared list and either fetches the next path or, at the last path, hands the
 * list to an adapter. While resumed, the activity registers a connectivity receiver and makes
 * itself that receiver's listener. If storage permission is denied for good, a dialog that cannot
 * be dismissed for good points the user to the app's settings page.
 */
package com.brarovio.vadivelu.telugusticker.stickers.wasticker.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import sticker.ui.BackClickListener;
import com.brarovio.vadivelu.telugusticker.stickers.wasticker.listener.RateUsClickListener;
import com.brarovio.vadivelu.telugusticker.stickers.wasticker.listener.ShareClickListener;
import sticker.adapter.StickerPackAdapter;
import com.brarovio.vadivelu.telugusticker.stickers.wasticker.model.StickerPackSummary;
import com.brarovio.vadivelu.telugusticker.stickers.wasticker.utils.StickerPackUtils;

import com.brarovio.vadivelu.telugusticker.stickers.wasticker.R;
import com.brarovio.vadivelu.telugusticker.stickers.wasticker.Universal.ConnectivityReceiver;
import com.brarovio.vadivelu.telugusticker.stickers.wasticker.Universal.Global;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Sticker_Activity extends AppCompatActivity
        implements ConnectivityReceiver.ConnectivityListener {

    public RelativeLayout shareLayout,rateUsLayout;

    public RecyclerView recyclerView;
    /**
     * Shared between the download chain, which appends to it, and the adapter, which is given this
     * same list once loading ends; it is created in onCreate before the first fetch.
     */
    public List<StickerPackSummary> stickerPacks;

    public ImageView backImage;
    public ConnectivityReceiver connectivityReceiver;

    /**
     * Position in StickerPackUtils.packPaths of the pack being fetched; it starts at 0 and only
     * ever increases.
     */
    public int packIndex = 0;
    public StickerPackAdapter adapter;

    // Fetches the packs one after another, then shows the list once the last one has loaded.
    public final void loadStickerPacks() {
        // packPaths needs at least one entry, because the first call reads index 0; packIndex
        // never goes past the last index, since the chain stops there.
        final String url = StickerPackUtils.baseUrl + StickerPackUtils.packPaths[this.packIndex];

        ANRequest.GetRequestBuilder builder = new ANRequest.GetRequestBuilder(url);
        builder.setPriority(Priority.IMMEDIATE);
        ANRequest request = new ANRequest(builder);
        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Only the first entry of the response's sticker_packs array is used, and any
                    // missing key throws JSONException into the catch below.
                    JSONObject jsonPack = response.getJSONArray("sticker_packs").getJSONObject(0);
                    StickerPackSummary pack = new StickerPackSummary();
                    pack.trayImage = jsonPack.getString("tray_image");

                    jsonPack.getString("publisher");
                    pack.packName = jsonPack.getString("packname");
                    Sticker_Activity.this.stickerPacks.add(pack);


                    // After a failure at any pack, packIndex stays at the pack that failed and the
                    // packs loaded before it are listed.
                    if (Sticker_Activity.this.packIndex == (StickerPackUtils.packPaths.length - 1)) {

                        StickerPackUtils.setLoading(Sticker_Activity.this, false);
                        adapter = new StickerPackAdapter(stickerPacks, Sticker_Activity.this);

                        recyclerView.setAdapter(adapter);

                    } else {
                        Sticker_Activity.this.packIndex++;
                        // The next request starts only from inside this callback, so packs are
                        // appended in path order.
                        loadStickerPacks();
                    }


                } catch (JSONException e) {
                    // A malformed response ends the chain here and lists whatever packs were added
                    // before it.
                    StickerPackUtils.setLoading(Sticker_Activity.this, false);
                    adapter = new StickerPackAdapter(stickerPacks, Sticker_Activity.this);
                    recyclerView.setAdapter(adapter);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ANError anError) {
                // A network error only turns off the loading state; no adapter is set and no
                // further packs are requested.
                StickerPackUtils.setLoading(Sticker_Activity.this, false);
            }
        });

    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Request code 1 is the value onRequestPermissionsResult checks for.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
        }

        connectivityReceiver = new ConnectivityReceiver();
        stickerPacks = new ArrayList<>();

        backImage = findViewById(R.id.img_back);
        shareLayout = findViewById(R.id.relative_share);
        rateUsLayout=findViewById(R.id.relative_rate_us);

        recyclerView = findViewById(R.id.recycler_TSP_count);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);

        LinearLayout linearLayout = findViewById(R.id.ll_Ads);
        Global.showBannerAd(Sticker_Activity.this,linearLayout);

        // Every way the chain can end turns this loading state off again.
        StickerPackUtils.setLoading(this, true);
        // Starts the download chain at packIndex 0.
        loadStickerPacks();

        shareLayout.setOnClickListener(new ShareClickListener(this));
        backImage.setOnClickListener(new BackClickListener(this));
        rateUsLayout.setOnClickListener(new RateUsClickListener(this));
    }

    @Override
    public void onResume() {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver is registered on every resume and unregistered on every pause.
        registerReceiver(connectivityReceiver, intentFilter);
        Global.getInstance();
        // Makes this activity the receiver's static listener while it is resumed; onPause sets the
        // field back to null.
        ConnectivityReceiver.connectivityReceiverListener = this;
        super.onResume();
        // A shared static count, raised once on each resume of this activity.
        StickerPackUtils.resumeCount++;
        StickerPackUtils.checkConnectivity(this);
    }


    @Override
    public void onPause() {
        unregisterReceiver(connectivityReceiver);
        ConnectivityReceiver.connectivityReceiverListener = null;
        super.onPause();
    }

    @Override
    public void onConnectivityChanged(boolean isConnected) {
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        boolean neverAskAgain;
        // Results are checked in request order. The first denied permission that can no longer be
        // requested shows the settings dialog and ends the loop. A denied READ_EXTERNAL_STORAGE
        // that can still be requested asks for both permissions again.
        if (requestCode == 1) {
            int length = permissions.length;
            int index = 0;
            while (true) {
                if (index < length) {
                    String permission = permissions[index];
                    if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // After a denial, a false result from the rationale check is treated
                            // as the user having blocked further prompts.
                            neverAskAgain = !shouldShowRequestPermissionRationale(permission);
                        } else {
                            neverAskAgain = true;
                        }
                        if (neverAskAgain) {
                            Log.i("LLLLLLLLL :","CHECKED");
                            showPermissionDialog();
                            return;
                        } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
                            Log.i("LLLLLLLLL :","UNCHECKED");
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                        }
                    }
                    index++;
                } else {
                    return;
                }
            }
        }
    }

    public void showPermissionDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("You need to enable permissions to use this feature");
        builder.setCancelable(false);
        // Opens this app's system details page, built from a package URI of the running app.
        builder.setPositiveButton("Go to settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {

                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
                dialogInterface.dismiss();
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Cancel only dismisses the dialog and opens it again, so the settings button is
                // the only way to leave it.
                showPermissionDialog();

            }
        });
        AlertDialog dialog = builder.create();

        dialog.show();


    }
}
