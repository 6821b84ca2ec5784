/*
 * Parses a sticker-pack JSON response into StickerPackDetails_Activity. onResponse builds one
 * StickerInfo from the first pack and replaces the activity's stickerInfos and stickerPaths with
 * it. It then installs a new StickerImageAdapter over stickerPaths and uses the last sticker's
 * file name to decide whether to show the download layout. All JSON reads happen before the
 * activity is touched, so a malformed response leaves its lists as they were. onError only logs.
 */
package sticker.ui;

import android.util.Log;
import android.view.View;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import com.brarovio.vadivelu.telugusticker.stickers.wasticker.Activity.StickerPackDetails_Activity;
import com.brarovio.vadivelu.telugusticker.stickers.wasticker.R;
import com.brarovio.vadivelu.telugusticker.stickers.wasticker.model.StickerInfo;
import com.brarovio.vadivelu.telugusticker.stickers.wasticker.utils.StickerPackUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sticker.adapter.StickerImageAdapter;

public class StickerPackResponseHandler implements JSONObjectRequestListener {
    public final StickerPackDetails_Activity activity;

    @Override
    public void onError(ANError anError) {
        Log.e("LLL_Error: ", anError.getErrorDetail());
        Log.e("LLL_Error: ", anError.getMessage());
    }

    @Override
    public void onResponse(JSONObject result) {
        Log.e("LLLLL_Response: ", " " + result.toString());
        try {
            ArrayList<StickerInfo> categoryInfos = new ArrayList<>();
            // Only the first entry of sticker_packs is read. An empty or missing array throws
            // JSONException, which the catch below logs.
            JSONObject jsonPack = result.getJSONArray("sticker_packs").getJSONObject(0);
            JSONArray stickers = jsonPack.getJSONArray("stickers");
            String identifier = jsonPack.getString("identifier");
            String packname = jsonPack.getString("packname");
            // These four values are read and discarded. Each key must still exist, or parsing
            // stops here.
            jsonPack.getString("publisher_email");
            jsonPack.getString("publisher_website");
            jsonPack.getString("privacy_policy_website");
            jsonPack.getString("license_agreement_website");

            String publisher = jsonPack.getString("publisher");
            String trayImage = jsonPack.getString("tray_image");
            StickerInfo stickerinfo = new StickerInfo();

            stickerinfo.packId = identifier;
            stickerinfo.folder = packname;
            stickerinfo.publisher = publisher;
            stickerinfo.url = trayImage;


            ArrayList<String> stickerImages = new ArrayList<>();
            for (int k = 0; k < stickers.length(); k++) {
                // Each entry is kept as its string form, whether the JSON holds a string or
                // another value.
                stickerImages.add(String.valueOf(stickers.get(k)));
            }
            Log.e("LLL", "   " + stickerImages.size() + "   " + stickers.length());
            stickerinfo.imageFiles = stickerImages;

            categoryInfos.add(stickerinfo);

            // Clearing first leaves stickerInfos holding just the one StickerInfo built above.
            if (!activity.stickerInfos.isEmpty()) {
                activity.stickerInfos.clear();
            }

            activity.stickerInfos.addAll(categoryInfos);

            if (activity.stickerPaths != null) {
                if (!activity.stickerPaths.isEmpty()) {
                    activity.stickerPaths.clear();
                }
            }
            for (int i = 0; i < activity.stickerInfos.size(); i++) {
                for (int j = 0; j < activity.stickerInfos.get(i).imageFiles.size(); j++) {
                    activity.stickerPaths.add(activity.stickerInfos.get(0).imageFiles.get(j));
                }
            }

            // The adapter keeps stickerPaths itself rather than a copy, so later changes to that
            // list appear after a notify.
            activity.stickerAdapter = new StickerImageAdapter(R.drawable.sticker_error, activity.stickerPaths,activity);
            activity.stickerList.setAdapter(activity.stickerAdapter);
            activity.stickerAdapter.notifyDataSetChanged();

            int totalStickers = activity.stickerPaths.size();
            // A pack with no stickers has no last file, and so no download state to show.
            if (totalStickers == 0) {
                return;
            }

            // File name of the last sticker
            activity.packName = activity.stickerPaths.get(totalStickers - 1).substring(activity.stickerPaths.get(totalStickers - 1).lastIndexOf('/') + 1);

            // The layout is only made visible here, never hidden, so it keeps its earlier
            // visibility when the check returns false.
            if (StickerPackUtils.isStickerDownloaded(activity, activity.stickerInfos.get(0).folder, activity.packName)) {
                activity.downloadLayout.setVisibility(View.VISIBLE);
            }
            Log.e("LLL_StickerPck: ", String.valueOf(activity.stickerInfos.size()));

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("LLL_Error: ", "Exception : " + e.getMessage());
        }
    }

    public StickerPackResponseHandler(StickerPackDetails_Activity activity) {
        this.activity = activity;
    }
}
