package sticker.common;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarovio.vadivelu.telugusticker.stickers.wasticker.R;

/**
 * Holds the image of one cell of the sticker grid.
 */
public class StickerImageViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public StickerImageViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.sticker_image);
    }
}
