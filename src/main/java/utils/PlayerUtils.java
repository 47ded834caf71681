package utils;

import android.content.Context;

import app.utils.SettingsStore;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

/**
 * ExoPlayer factories of the players: data sources with the user agent, and the renderers.
 */
public final class PlayerUtils {

    private PlayerUtils() {
    }

    /** Reads any URI the player is given (http(s), files, assets); http goes through getHttpDataSourceFactory. */
    public static DataSource.Factory getDataSourceFactory(Context context, String userAgent) {
        return new DefaultDataSource.Factory(context, getHttpDataSourceFactory(context, userAgent));
    }

    /**
     * HTTP with the user agent; redirects between http and https are followed when the
     * "is_allow_protocol" setting allows them.
     */
    public static DataSource.Factory getHttpDataSourceFactory(Context context, String userAgent) {
        return new DefaultHttpDataSource.Factory()
                .setUserAgent(userAgent)
                .setAllowCrossProtocolRedirects(new SettingsStore(context).isCrossProtocolAllowed());
    }

    /** The default renderers, with extension decoders preferred or used only as a fallback, and decoder fallback on. */
    public static RenderersFactory buildRenderersFactory(Context context, boolean preferExtensionDecoders) {
        return new DefaultRenderersFactory(context)
                .setExtensionRendererMode(preferExtensionDecoders
                        ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                        : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)
                .setEnableDecoderFallback(true);
    }
}
