package sticker.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import sticker.common.StickerImageViewHolder;

import com.brarovio.vadivelu.telugusticker.stickers.wasticker.R;

import java.util.ArrayList;

/**
 * Extension of RecyclerView.Adapter that loads the images of the given image list.
 */
public class StickerImageAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<String> imagePaths;
    public int placeholderImage;
    /**
     * Zero or less means no limit. A positive value caps getItemCount.
     */
    public int maxItems;

    /**
     * Creates a new instance of the StickerImageAdapter.
     *
     * @param placeholderResource A drawable resource for the placeholder image.
     * @param imagePaths          The paths array with the images to be loaded.
     * @param context             The context, used to inflate the UI and load the images.
     */
    public StickerImageAdapter(int placeholderResource,
                               ArrayList<String> imagePaths, Context context) {
        super();

        this.context = context;
        // Starts without a limit, so every path is shown until maxItems is set.
        this.maxItems = 0;
        this.placeholderImage = placeholderResource;
        this.imagePaths = imagePaths;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_telugusticker_image, parent, false);
        return new StickerImageViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView loadedImageView;

        // Check that we are looking at a StickerImageViewHolder

        if (holder instanceof StickerImageViewHolder) {
            StickerImageViewHolder imageHolder = (StickerImageViewHolder) holder;

            BitmapFactory.decodeFile(imagePaths.get(position));
            loadedImageView = imageHolder.imageView;

            // Show the placeholder until the image is loaded
            loadedImageView.setImageResource(placeholderImage);

            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(context.getResources().getDrawable(R.drawable.sticker_error));
            requestOptions.error(context.getResources().getDrawable(R.drawable.sticker_error));

            RequestManager requestManager = Glide.with(context);
            requestManager.applyDefaultRequestOptions(requestOptions);
            requestManager.load(imagePaths.get(position)).into(loadedImageView);


        }

    }


    @Override
    public int getItemCount() {
        if (imagePaths != null) {
            int range = imagePaths.size();
            // For example, 30 paths with maxItems 12 show 12 rows. With maxItems 0 all 30 show.
            return maxItems > 0 ? Math.min(range, maxItems) : range;
        } else {
            // A null list counts as empty instead of throwing.
            return 0;
        }
    }
}
