/*
 * Handles a tap on a pack row. It first records the tapped pack's name and position in static
 * fields, even when offline. It then either shows the no-internet dialog or opens
 * StickerPackDetails_Activity through Global.showInterstitialThenStart.
 */
package sticker.adapter;

import android.content.Intent;
import android.view.View;


import com.brarovio.vadivelu.telugusticker.stickers.wasticker.Activity.StickerPackDetails_Activity;
import com.brarovio.vadivelu.telugusticker.stickers.wasticker.Universal.Global;
import com.brarovio.vadivelu.telugusticker.stickers.wasticker.utils.StickerPackUtils;

public class StickerPackClickListener implements View.OnClickListener {
    public final StickerPackAdapter adapter;
    public final int position;

    @Override
    public void onClick(View view) {
        // The pack is looked up at tap time with the position captured at bind time, so packs must
        // not shrink in between.
        StickerPackUtils.selectedPackName = adapter.packs.get(position).packName;
        Global.selectedPackPosition = position;
        Global.message = adapter.packs.get(Global.selectedPackPosition).packName;
        if (!StickerPackUtils.isOnline(adapter.activity)) {
            StickerPackUtils.showNoInternetDialog(adapter.activity);
        } else {
            Intent intent = new Intent(adapter.activity, StickerPackDetails_Activity.class);

            Global.showInterstitialThenStart(adapter.activity, intent);
        }
    }

    public StickerPackClickListener(StickerPackAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
