package app.images;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Loads one image URL into both a rounded poster view and a logo view.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    /** A null or empty URL clears both views. */
    public static void loadImages(Context context, RoundedImageView imageView, String url, ImageView logoView) {
        Glide.with(context).load(url).into(imageView);
        Glide.with(context).load(url).into(logoView);
    }
}
