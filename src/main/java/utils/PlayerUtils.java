package utils;

import android.content.Context;

import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.upstream.DataSource;

/**
 * ExoPlayer factories of the players: data sources with the user agent, and the renderers.
 */
public final class PlayerUtils {

    private PlayerUtils() {
    }

    public static DataSource.Factory getDataSourceFactory(Context context, String userAgent) {
        throw new UnsupportedOperationException();
    }

    public static DataSource.Factory getHttpDataSourceFactory(Context context, String userAgent) {
        throw new UnsupportedOperationException();
    }

    public static RenderersFactory buildRenderersFactory(Context context, boolean preferExtensionDecoders) {
        throw new UnsupportedOperationException();
    }
}
