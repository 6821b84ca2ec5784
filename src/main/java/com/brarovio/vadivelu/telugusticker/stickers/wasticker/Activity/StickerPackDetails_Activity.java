/*
 * Shows one sticker pack as a three-column grid, fetches the selected pack's JSON over the
 * network, and downloads the pack's files one at a time before handing the pack to WhatsApp. If
 * the device is online and the pack's last file is missing, a tap on the add layout resets
 * stickerIndex and StickerPackUtils.currentIndex and calls downloadSticker. That call starts a
 * StickerDownloadTask, which writes its file, records it in StickerCache and posts downloadSticker
 * again, so the chain advances until stickerIndex reaches the last entry of stickerPaths. State is
 * shared through public fields on the activity and through static members of StickerCache and
 * StickerPackUtils. PackValidationTask runs when a pack is known and swaps the add and download
 * layouts by whether that pack is already installed.
 */
package com.brarovio.vadivelu.telugusticker.stickers.wasticker.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;

import com.brarovio.vadivelu.telugusticker.stickers.wasticker.R;
import com.brarovio.vadivelu.telugusticker.stickers.wasticker.Universal.Global;
import sticker.adapter.StickerImageAdapter;
import com.brarovio.vadivelu.telugusticker.stickers.wasticker.data.StickerCache;
import com.brarovio.vadivelu.telugusticker.stickers.wasticker.data.StickerPack;
import com.brarovio.vadivelu.telugusticker.stickers.wasticker.data.StickerStorage;
import com.brarovio.vadivelu.telugusticker.stickers.wasticker.data.WhatsAppChecker;
import com.brarovio.vadivelu.telugusticker.stickers.wasticker.model.StickerInfo;
import sticker.ui.StickerPackResponseHandler;
import sticker.ui.StickerSizeThread;
import com.brarovio.vadivelu.telugusticker.stickers.wasticker.utils.StickerPackUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class StickerPackDetails_Activity extends AppCompatActivity {
    /**
     * Request code sent with requiredPermissions from onCreate.
     */
    public int permissionRequestCode = 1;
    /**
     * Storage access plus network; the whole array is requested whenever
     * StickerPackUtils.hasPermissions returns false for it.
     */
    public String[] requiredPermissions = new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.INTERNET};
    public RecyclerView stickerList;
    public GridLayoutManager layoutManager;
    public TextView titleView;
    /**
     * Pack checked by PackValidationTask; downloadSticker sets it after the last sticker by
     * looking up the first StickerInfo's packId in StickerCache, and it stays null when no cached
     * pack matches.
     */
    public StickerPack currentPack;
    public View scrollShadow;
    public ArrayList<StickerPack> stickerPacks;
    public StickerImageAdapter stickerAdapter;
    /**
     * Latest validation task; onResume replaces it and onPause cancels it.
     */
    public PackValidationTask packLoader;
    public ImageView backButton;
    public RelativeLayout downloadLayout;
    public RelativeLayout addStickerLayout;
    public ProgressBar progressBar;
    public ImageView rateButton;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it run
     * on the UI thread.
     */
    public Handler handler = new Handler();
    /**
     * Shows scrollShadow only when the grid is scrolled away from its top.
     */
    public final RecyclerView.OnScrollListener scrollListener =
            new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    updateScrollShadow(recyclerView);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    updateScrollShadow(recyclerView);
                }

                private void updateScrollShadow(RecyclerView recyclerView) {
                    // An offset of 0 means the list sits at its top and the shadow hides; any
                    // positive offset, e.g. 40 px down, shows it. Both callbacks route here, so a
                    // fling that settles back at the top also hides it.
                    boolean canScrollDown = recyclerView.computeVerticalScrollOffset() > 0;
                    if (scrollShadow != null) {
                        scrollShadow.setVisibility(canScrollDown ? View.VISIBLE : View.INVISIBLE);
                    }
                }
            };

    /**
     * Last task started by downloadSticker; each new step overwrites it, so only the most recent
     * task is reachable from here.
     */
    public StickerDownloadTask downloadTask;
    /**
     * Sticker URLs walked in order by downloadSticker; the file name used on disk is the part
     * after the last '/'.
     */
    public ArrayList<String> stickerPaths = new ArrayList<>();
    /**
     * Entry 0 supplies the folder and packId used by the already-downloaded checks and the final
     * pack lookup; the entry at the index passed to downloadSticker names the file fetched on the
     * first step.
     */
    public ArrayList<StickerInfo> stickerInfos = new ArrayList<>();
    /**
     * Position in stickerPaths of the sticker last handled; the add tap sets it to -1,
     * downloadSticker increments it before each step and stops once it equals the last index.
     */
    public int stickerIndex;
    /**
     * downloadSticker advances through stickerPaths only while this is true; the add tap sets it,
     * and each finished StickerDownloadTask sets it again before posting the next step.
     */
    public boolean downloading = false;
    /**
     * True makes the next downloadSticker call fetch the file named by a stickerInfos entry
     * instead of a stickerPaths entry, and that call clears it. The add tap leaves it false when
     * that first file is already on disk, so the chain starts directly at stickerPaths index 0.
     */
    public boolean firstLoad = true;
    /**
     * Created once in onCreate and reused: the add tap shows it as non-cancelable, and it is
     * dismissed when the chain reaches its last sticker, finds the device offline, or a download
     * fails.
     */
    public ProgressDialog progressDialog;
    /**
     * Name of the file whose presence in the first StickerInfo's folder switches the layouts to
     * the download state; it starts empty.
     */
    public String packName = "";
    /**
     * Rebuilt for each offline alert in downloadSticker.
     */
    public AlertDialog.Builder dialogBuilder;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.sticker_pack_details);
        // Hides the status bar on this activity's window.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        backButton = findViewById(R.id.img_back);
        downloadLayout = findViewById(R.id.relative_download);


        // Three stickers per row.
        layoutManager = new GridLayoutManager(this, 3);
        stickerList = findViewById(R.id.TS_sticker_list);
        stickerList.setLayoutManager(this.layoutManager);

        progressBar = findViewById(R.id.progress_bar);

        rateButton = findViewById(R.id.ic_tamil_rate);

        LinearLayout adLayout = findViewById(R.id.ll_Ads);
        Global.showBannerAd(this, adLayout);
        addStickerLayout = findViewById(R.id.add_telugu_sticker);
        this.stickerList.addOnScrollListener(this.scrollListener);

        // The request is asynchronous, so onCreate carries straight on without waiting for the
        // user's answer.
        if (!StickerPackUtils.hasPermissions(this, requiredPermissions)) {
            ActivityCompat.requestPermissions(this, requiredPermissions, permissionRequestCode);
        }
        boolean showUpButton = getIntent().getBooleanExtra("show_up_button", false);

        // Fills StickerCache.allPacks, which the log loop below, the download task and the save
        // calls in the lifecycle methods all read.
        StickerCache.loadStickerPacks(this);

        titleView = findViewById(R.id.title);
        // The same name is the external-storage folder that StickerDownloadTask writes into.
        titleView.setText(StickerPackUtils.stickerFolderName);
        firstLoad = true;
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Downloading...");

        // Runs the installed-pack check only when a pack is already known; onResume repeats it on
        // every return to the screen.
        if (currentPack != null) {
            packLoader = new PackValidationTask(this);
            packLoader.execute(currentPack);
        }

        // After a fixed 1000 ms the spinner is hidden and the grid shown, whether or not the
        // pack's JSON has arrived by then.
        Runnable runnable = () -> {
            progressBar.setVisibility(View.GONE);
            stickerList.setVisibility(View.VISIBLE);
        };
        handler.postDelayed(runnable, 1000);

        // Diagnostic only: logs each cached pack's index and sticker count.
        if (StickerCache.allPacks != null) {
            for (int i = 0; i < StickerCache.allPacks.size(); i++) {
                Log.e("LLLLL_ALL_PACK_SIZE", i + "*/*" + StickerCache.allPacks.get(i).stickers.size());
            }
        }


        addStickerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast t;
                // Until the pack has loaded there is no sticker to add, so the tap does nothing.
                if (stickerPaths.isEmpty()) {
                    return;
                }
                // The name after the last '/', e.g. ".../pack/12.webp" gives "12.webp".
                String lastImageName = stickerPaths.get(stickerPaths.size() - 1).substring(stickerPaths.get(stickerPaths.size() - 1).lastIndexOf('/') + 1);
                // When offline, the tap ends in a toast and starts nothing.
                boolean isOnline = StickerPackUtils.isOnline(StickerPackDetails_Activity.this);

                if (!isOnline) {
                    t = Toast.makeText(StickerPackDetails_Activity.this, "Please Chek your Internet connection...", Toast.LENGTH_LONG);
                } else {
                    // stickerInfos must already hold an entry here, since only stickerPaths was
                    // checked above.
                    String firstImageName = stickerInfos.get(0).url.substring(stickerInfos.get(0).url.lastIndexOf('/') + 1);
                    // The last sticker's file decides whether anything is left to fetch, and the
                    // first StickerInfo's file decides where the chain starts. Example: with the
                    // last file missing but the first present, firstLoad becomes false and the
                    // first downloadSticker call goes straight to stickerPaths index 0.
                    if (!StickerPackUtils.isStickerDownloaded(StickerPackDetails_Activity.this, stickerInfos.get(0).folder, lastImageName)) {
                        if (StickerPackUtils.isStickerDownloaded(StickerPackDetails_Activity.this, stickerInfos.get(0).folder, firstImageName)) {
                            if (progressDialog != null) {
                                progressDialog.setCancelable(false);

                                progressDialog.show();
                            }
                            firstLoad = false;
                        } else {
                            if (progressDialog != null) {
                                progressDialog.setCancelable(false);

                                progressDialog.show();
                            }
                            firstLoad = true;
                        }
                        // Set to -1 so the first increment in downloadSticker lands on index 0.
                        stickerIndex = -1;
                        // Later steps pass StickerPackUtils.currentIndex back into downloadSticker
                        // as the stickerInfos index, so it is reset to 0 here as well.
                        StickerPackUtils.currentIndex = 0;
                        downloading = true;
                        StickerPackDetails_Activity.downloadSticker(StickerPackDetails_Activity.this, 0);
                        return;
                    }
                    // The last file being on disk counts as the whole pack being downloaded.
                    t = Toast.makeText(StickerPackDetails_Activity.this, "Already Downloaded...", Toast.LENGTH_SHORT);
                }
                t.show();
            }
        });
        // The show_up_button extra chooses between the multi-pack and single-pack titles and
        // decides whether the up arrow shows.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(showUpButton);
            getSupportActionBar().setTitle(
                    showUpButton
                            ? R.string.title_activity_sticker_pack_details_multiple_pack
                            : R.string.title_activity_sticker_pack_details_single_pack);
        }

        // Opens this app's store listing by its package name; any failure is only printed.
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String appPackageName = getPackageName();
                    try {
                        StickerPackDetails_Activity.this.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException e1) {
                        StickerPackDetails_Activity.this.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Closes the screen; the packs are saved again through onPause and onDestroy.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Global.selectedPackPosition must be a valid index into packPaths, or this line throws
        // before the request is built.
        Log.e("LLLLL_URL: ", StickerPackUtils.baseUrl + StickerPackUtils.packPaths[Global.selectedPackPosition]);
        // The pack's JSON location is StickerPackUtils.baseUrl joined with the selected packPaths
        // entry; the response goes to StickerPackResponseHandler, which receives this activity.
        String url = StickerPackUtils.baseUrl + StickerPackUtils.packPaths[Global.selectedPackPosition];
        ANRequest.GetRequestBuilder builder = new ANRequest.GetRequestBuilder(url);

        // Request with immediate priority
        builder.setPriority(Priority.IMMEDIATE);

        // Instantiate the request
        ANRequest stickerPackRequest = new ANRequest(builder);

        // Make the network call
        stickerPackRequest.getAsJSONObject(new StickerPackResponseHandler(this));
    }


    @Override
    public void onDestroy() {
        // Persists the in-memory pack list, including any pack or sticker that a download task
        // added.
        StickerStorage.save(StickerCache.allPacks, this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Saves before cancelling the check. cancel(true) also interrupts the worker thread, and a
        // cancelled AsyncTask skips onPostExecute, so a stale result cannot change the layouts.
        StickerStorage.save(StickerCache.allPacks, this);
        if (currentPack != null && packLoader != null && !packLoader.isCancelled()) {
            packLoader.cancel(true);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The packs are saved on each resume as well as on pause and destroy.
        StickerStorage.save(StickerCache.allPacks, this);
        // A new task is made each time, because an AsyncTask instance can run only once.
        if (currentPack != null) {
            packLoader = new PackValidationTask(this);
            packLoader.execute(currentPack);
        }

        // Counts resumes, not launches; the incremented value is then passed to trackSession.
        StickerPackUtils.sessionCount++;
        StickerPackUtils.trackSession(this);
    }

    /**
     * True (pack installed, or its packName file present) shows the download layout and hides the
     * add layout; false does the reverse. Any exception is only logged.
     */
    public void updateButtons(Boolean valid) {
        try {
            if (valid) {
                addStickerLayout.setVisibility(View.GONE);
                downloadLayout.setVisibility(View.VISIBLE);
            } else {
                addStickerLayout.setVisibility(View.VISIBLE);
                downloadLayout.setVisibility(View.GONE);
            }
        }catch (Exception e){
            Log.e("Error: ",e.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 is the request code used when downloadSticker sends the enable-pack intent; a
        // cancelled result carrying validation_error only has that text logged.
        if (requestCode == 200) {
            if (resultCode == Activity.RESULT_CANCELED && data != null) {
                final String validationError = data.getStringExtra("validation_error");
                if (validationError != null) {
                    Log.e("StickerPackDetails", "Validation failed:" + validationError);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of running the default back handling.
        finish();
    }

    /**
     * Static and holding only a WeakReference, so a pending check does not keep a closed activity
     * alive; if the activity is gone, the result is dropped.
     */
    public static class PackValidationTask extends AsyncTask<StickerPack, Void, Boolean> {
        public final WeakReference<StickerPackDetails_Activity> activityRef;

        public PackValidationTask(StickerPackDetails_Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public Boolean doInBackground(StickerPack... stickerPacks) {
            // Only the first pack passed to execute is checked.
            StickerPack stickerPack = stickerPacks[0];
            StickerPackDetails_Activity activity = activityRef.get();
            boolean packInstalled = false;
            if (activity != null) {
                String whatsAppIdentifier = stickerPack.identifier;
                try {
                    // The per-pack queries run only when at least one of the two packages is
                    // installed, and the result is true only when both queries report the pack;
                    // any exception leaves it false.
                    if (WhatsAppChecker.isPackageInstalled("com.whatsapp", activity.getPackageManager()) || WhatsAppChecker.isPackageInstalled("com.whatsapp.w4b", activity.getPackageManager())) {
                        boolean installedInWhatsApp = WhatsAppChecker.isPackInstalled(activity, whatsAppIdentifier, "com.whatsapp");
                        boolean installedInBusiness = WhatsAppChecker.isPackInstalled(activity, whatsAppIdentifier, "com.whatsapp.w4b");
                        packInstalled = installedInWhatsApp && installedInBusiness;
                    }
                } catch (Exception e) {
                }
            }

            return packInstalled;
        }

        @Override
        public void onPostExecute(Boolean valid) {
            StickerPackDetails_Activity activity = activityRef.get();
            if (activity != null) {
                activity.updateButtons(valid);
            }
        }
    }

    /**
     * Inner (non-static) class, so it can read and write the activity's fields and call
     * runOnUiThread; the lint warning about the held reference is suppressed. The bytes come from
     * the URL passed to execute, sUrl[0].
     */
    @SuppressLint("StaticFieldLeak")
    public class StickerDownloadTask extends AsyncTask<String, String, String> {
        public String packId = "";
        public String publisher = "";
        public String packFolder = "";
        public String fileName = "";
        public Activity activity;

        public StickerDownloadTask(String url, String packId, String packFolder, String publisher, String stickerFileName, Activity activity) {
            this.packId = packId;
            this.packFolder = packFolder;
            this.publisher = publisher;
            this.fileName = stickerFileName;
            this.activity = activity;
        }

        @Override
        public String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            try {
                // mkdir creates a single level; the sticker folder sits directly in the external
                // storage root.
                File stickerfilesFolder = new File(Environment.getExternalStorageDirectory(), StickerPackUtils.stickerFolderName);
                if (!stickerfilesFolder.exists()) {
                    stickerfilesFolder.mkdir();
                }

                File packfolder = new File(stickerfilesFolder.getAbsolutePath(), packFolder);
                // A packFolder such as "../other" resolves beside the sticker folder, not inside
                // it, so an IOException goes to the catch block, which dismisses the progress and
                // ends the chain.
                if (!isWithin(stickerfilesFolder, packfolder)) {
                    throw new IOException("Invalid sticker folder: " + packFolder);
                }

                if (!packfolder.exists()) {
                    packfolder.mkdir();
                }

                File outputFile = new File(packfolder, fileName);
                // The same check applies to the file name: for example, "x/../../a.webp" escapes
                // packfolder and is refused.
                if (!isWithin(packfolder, outputFile)) {
                    throw new IOException("Invalid sticker file name: " + fileName);
                }


                System.out.println("Downloading");
                URL url = new URL(sUrl[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                int fileLength = connection.getContentLength();

                // download the file
                input = new BufferedInputStream(url.openStream(), 8192);
                output = new FileOutputStream(outputFile);

                // Copies in 1 KB chunks from an 8 KB buffered stream.
                byte data[] = new byte[1024];
                int count;
                Log.e("DDD_size:", "begin ");
                // The pack is recorded before the bytes are copied. A name containing ".png"
                // creates the pack entry, with this file's path as its fourth constructor
                // argument, unless a pack with packId already exists; any other name is added as a
                // sticker to the pack found by packId.
                if (fileName.contains(".png")) {
                    StickerCache.loadStickerPacks(StickerPackDetails_Activity.this);
                    boolean exists = false;

                    // If the first load left the list empty, it is loaded a second time through
                    // the task's own activity reference.
                    if (StickerCache.allPacks.isEmpty()) {
                        StickerCache.loadStickerPacks(activity);
                    }
                    Log.w("THIS IS THE ALL STICKER", StickerCache.allPacks.toString());
                    // Linear scan by identifier; the first match ends it.
                    for (StickerPack stickerPack : StickerCache.allPacks) {
                        if (stickerPack.identifier.equals(packId)) {
                            exists = true;
                            break;
                        }
                    }
                    if (!exists) {
                        StickerPack newPack = new StickerPack(
                                this.packId,
                                this.packFolder,
                                this.publisher,
                                outputFile.getAbsolutePath(),
                                "",
                                "",
                                "",
                                "",
                                StickerPackDetails_Activity.this);
                        // Added on the UI thread, where the packs are saved.
                        runOnUiThread(() -> StickerCache.allPacks.add(newPack));
                    }

                } else {
                    // When no pack with packId is cached yet, the sticker is not recorded at all.
                    StickerPack thisPack = StickerCache.findPack(this.packId);
                    if (thisPack != null) {
                        thisPack.addSticker(outputFile.toString());
                    }
                    Log.e("DDD_size", "stickerpack: " + StickerCache.allPacks.size());
                }
                new StickerSizeThread(this).start();

                // read returns -1 at end of stream; each chunk is written with its actual length,
                // so a short final read adds no stray bytes.
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }
                // Set before posting so that the next downloadSticker call advances instead of
                // stopping.
                downloading = true;
                // The next step shows dialogs and toasts, so it runs on the UI thread.
                runOnUiThread(() -> StickerPackDetails_Activity.downloadSticker(StickerPackDetails_Activity.this, StickerPackUtils.currentIndex));
                // flushing output
                output.flush();
                // closing streams
                output.close();
                input.close();

                    // Switches to the download layout once the packName file exists in the first
                    // StickerInfo's folder.
                    if (StickerPackUtils.isStickerDownloaded(StickerPackDetails_Activity.this, stickerInfos.get(0).folder, packName)) {
                        runOnUiThread(() -> updateButtons(true));
                    }

            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
                // The chain stops here, so the progress ends and the user is told.
                runOnUiThread(() -> {
                    progressDialog.dismiss();
                    Toast.makeText(StickerPackDetails_Activity.this, "Download failed. Please try again...", Toast.LENGTH_LONG).show();
                });
                if (StickerPackUtils.isStickerDownloaded(StickerPackDetails_Activity.this, stickerInfos.get(0).folder, packName)) {
                    runOnUiThread(() -> updateButtons(true));
                }
            } finally {
                // Runs on both paths; closing these streams a second time after the normal close
                // has no effect.
                try {
                    if (output != null) {
                        output.close();
                    }
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException e) {
                    Log.e("Error: ", e.getMessage());
                }
            }
            // The result is unused; onPostExecute only rechecks the packName file.
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            System.out.println("Downloaded");
            Log.e("StickerPackDetails", "Downloaded");


                if (StickerPackUtils.isStickerDownloaded(StickerPackDetails_Activity.this, stickerInfos.get(0).folder, packName)) {
                    updateButtons(true);
                }

        }

        /**
         * Compares canonical paths, so ".." and symbolic links are resolved first. The separator
         * suffix stops a sibling such as /sd/Stickers2 from passing as inside /sd/Stickers; the
         * base itself is accepted too.
         */
        private boolean isWithin(File base, File file) throws IOException {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.equals(basePath) || filePath.startsWith(basePath + File.separator);
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            System.out.println("Starting download");

        }


    }

    // Downloads the pack's first file on the first call, then one sticker per call;
    // after the last sticker the pack is saved and offered to WhatsApp.
    public static void downloadSticker(StickerPackDetails_Activity activity, int pack) {

        // First step: fetch the file named by the stickerInfos entry at index pack, unless it is
        // already on disk. firstLoad is cleared either way, so the next call walks stickerPaths.
        if (activity.firstLoad) {
            Log.e("LLL_Pack_count:", " " + pack);
            String imageName = activity.stickerInfos.get(pack).url.substring(activity.stickerInfos.get(pack).url.lastIndexOf('/') + 1);
            Log.e("LLL_name:", imageName);

            if (!StickerPackUtils.isStickerDownloaded(activity, activity.stickerInfos.get(pack).folder, imageName)) {
                boolean isOnline = StickerPackUtils.isOnline(activity);
                if (!isOnline) {
                    activity.dialogBuilder = new AlertDialog.Builder(activity);
                    activity.dialogBuilder.setMessage("Alert").setTitle("Alert");

                    activity.dialogBuilder.setMessage("Please Check your internet connection...").setCancelable(false).setPositiveButton("Ok", (dialog, id) -> dialog.dismiss());
                    android.app.AlertDialog alert = activity.dialogBuilder.create();
                    alert.setTitle("Alert....");
                    alert.show();
                    // Going offline stops the chain: no task is started, so nothing calls this
                    // method again until the next tap.
                    activity.progressDialog.dismiss();
                } else {
                    String name = activity.stickerInfos.get(pack).packId;
                    String folder = activity.stickerInfos.get(pack).folder;
                    String publisher = activity.stickerInfos.get(pack).publisher;
                    // The task is bound to this activity and calls back here once its file is
                    // written.
                    activity.downloadTask = activity.new StickerDownloadTask(activity.stickerInfos.get(pack).url, name, folder, publisher, imageName, activity);
                    activity.downloadTask.execute(activity.stickerInfos.get(pack).url);
                }
            }
            activity.firstLoad = false;
        } else {
            // Advances only while there is a next path and a download is in progress. Example with
            // 3 paths: stickerIndex goes from -1 to 0, 1, 2; at 2 the check 2 < 2 fails, and later
            // calls do nothing here.
            if (activity.stickerIndex < activity.stickerPaths.size() - 1 && activity.downloading) {
                activity.stickerIndex++;
                Log.e("LLL_Pack_count:", " " + pack);
                Log.e("LLL_Sticker_count:", " " + activity.stickerIndex);
                String imageUrl = activity.stickerPaths.get(activity.stickerIndex);
                String name = imageUrl.substring(imageUrl.lastIndexOf('/') + 1);
                Log.e("LLL_name:", name);
                Log.e("LLL_name:", String.valueOf(activity.stickerPaths.size()));
                // Presence is checked in the folder of the stickerInfos entry at index pack, using
                // the file name after the last '/'.
                boolean stickerDownloaded = StickerPackUtils.isStickerDownloaded(activity, activity.stickerInfos.get(pack).folder, name);

                if (!stickerDownloaded) {
                    boolean isOnline = StickerPackUtils.isOnline(activity);
                    if (!isOnline) {
                        activity.dialogBuilder = new AlertDialog.Builder(activity);
                        activity.dialogBuilder.setMessage("Alert").setTitle("Alert");

                        activity.dialogBuilder.setMessage("Please Check your internet connection...").setCancelable(false).setPositiveButton("Ok", (dialog, id) -> dialog.dismiss());
                        android.app.AlertDialog alert = activity.dialogBuilder.create();
                        alert.setTitle("Alert....");
                        alert.show();
                        // As in the first step, the chain ends here while offline.
                        activity.progressDialog.dismiss();
                    } else {
                        activity.downloadTask = activity.new StickerDownloadTask(imageUrl, activity.stickerInfos.get(pack).packId, activity.stickerInfos.get(pack).folder, activity.stickerInfos.get(pack).publisher, name, activity);
                        activity.downloadTask.execute(imageUrl);
                    }
                }

                Log.e("LLLL_SSS :", activity.stickerIndex + "          " + activity.stickerPaths.size());
                // Reached on the step that starts the last sticker, not after that sticker's file
                // has been written.
                if (activity.stickerIndex == activity.stickerPaths.size() - 1) {
                    // Saves the packs, then looks up the finished pack by the first StickerInfo's
                    // packId.
                    StickerStorage.save(StickerCache.allPacks, activity);
                    activity.currentPack = StickerCache.findPack(activity.stickerInfos.get(0).packId);


                    activity.stickerIndex = activity.stickerPaths.size() - 1;
                    if (activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                    Log.e("Total Stickers; ", String.valueOf(activity.currentPack == null ? 0 : activity.currentPack.stickers.size()));
                    // The app applies a minimum of 3 stickers before asking WhatsApp to add a
                    // pack. Smaller packs, and a pack never recorded (its first file was already
                    // on disk), get the explanatory dialog instead.
                    if (activity.currentPack != null && activity.currentPack.stickers.size() >= 3) {
                        StickerPack stickerPack = activity.currentPack;
                        // Asks WhatsApp to add the pack by its identifier, its name and this app's
                        // content provider authority; request code 200 comes back through
                        // onActivityResult.
                        Intent intent = new Intent();
                        intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
                        Log.w("IS IT A NEW IDENTIFIER?", stickerPack.identifier);
                        intent.putExtra("sticker_pack_id", stickerPack.identifier);
                        intent.putExtra("sticker_pack_authority", "com.brarovio.vadivelu.telugusticker.stickers.wasticker.WhatsAppLicensedCode.StickerContentProvider");
                        intent.putExtra("sticker_pack_name", stickerPack.name);
                        try {
                            activity.startActivityForResult(intent, 200);
                        } catch (ActivityNotFoundException e) {
                            // No app handles the action, so the user is told to install or update
                            // WhatsApp.
                            Toast.makeText(activity, "Could not add this sticker pack. Please install the latest version of WhatsApp before adding sticker pack", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        AlertDialog alertDialog = new AlertDialog.Builder(activity).setNegativeButton("Ok", (dialogInterface, i) -> dialogInterface.dismiss()).create();
                        alertDialog.setTitle("Invalid Action");
                        alertDialog.setMessage("In order to be applied to WhatsApp, the sticker pack must have at least 3 stickers. Please add more stickers first.");
                        alertDialog.show();
                    }
                }
                // A file already on disk starts no task, so the next sticker is taken up here.
                if (stickerDownloaded) {
                    StickerPackDetails_Activity.downloadSticker(activity, pack);
                }
            }
        }

        // After every call, whichever branch ran, the layouts switch to the download state once
        // the packName file exists; stickerInfos must hold at least one entry for this check.
        if (StickerPackUtils.isStickerDownloaded(activity, activity.stickerInfos.get(0).folder, activity.packName)) {
            activity.updateButtons(true);
        }
    }
}
