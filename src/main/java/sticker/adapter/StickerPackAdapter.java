/*
 * Shows one row per StickerPackSummary. onCreateViewHolder inflates a row and wraps it in
 * StickerPackViewHolder. onBindViewHolder writes the pack name, starts a Glide load of the tray
 * image and attaches a StickerPackClickListener holding this adapter and the row's position. The
 * public packs and activity fields are read back by that listener when a row is tapped.
 */
package sticker.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Preconditions;
import com.brarovio.vadivelu.telugusticker.stickers.wasticker.model.StickerPackSummary;

import com.brarovio.vadivelu.telugusticker.stickers.wasticker.R;

import java.util.List;

public class StickerPackAdapter extends RecyclerView.Adapter {
    public List<StickerPackSummary> packs;
    public Activity activity;


    public StickerPackAdapter(List<StickerPackSummary> packs, Activity activity) {
        this.activity = activity;
        this.packs = packs;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder below returns only StickerPackViewHolder.
        StickerPackViewHolder packHolder = (StickerPackViewHolder) holder;

        // The name follows a fixed label on its own line, so a pack named Fun shows as StickerPack
        // with Fun beneath it.
        packHolder.packName.setText("StickerPack \n" + packs.get(position).packName);

        // Fails with the message below if the activity is null, then loads the tray image
        Preconditions.checkNotNull(activity,
                "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        // The request manager is fetched for the activity, so Glide ties this load to that
        // activity's lifecycle.
        Glide.get(activity).getRequestManagerRetriever().get(activity).load(packs.get(position).trayImage).into(packHolder.trayImage);

        // A fresh listener is set on each bind, so a recycled row drops the position from its
        // earlier use.
        packHolder.itemView.setOnClickListener(new StickerPackClickListener(this, position));


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(activity).inflate(R.layout.showitem_sticker, parent, false);

        return new StickerPackViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // packs must be non-null here.
        return packs.size();
    }

    public class StickerPackViewHolder extends RecyclerView.ViewHolder {
        public ImageView trayImage;
        public TextView packName;

        public StickerPackViewHolder(View itemView) {
            super(itemView);
            trayImage = itemView.findViewById(R.id.tray_tamil_image);
            packName = itemView.findViewById(R.id.pack_tamil_name);
        }
    }

}
