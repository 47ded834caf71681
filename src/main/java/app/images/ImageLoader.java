package app.images;

import android.content.Context;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Loads one image URL into both a rounded poster view and a logo view.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static void loadImages(Context context, RoundedImageView imageView, String url, ImageView logoView) {
        throw new UnsupportedOperationException();
    }
}
