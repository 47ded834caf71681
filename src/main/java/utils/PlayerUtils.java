package utils;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;

import app.utils.SettingsStore;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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

    /**
     * A player as the app's players build it (as LiveChannelMobileActivity does): data sources and
     * DRM requests with the user agent, the renderers above, text tracks off when subtitles are
     * disabled in the settings.
     */
    public static ExoPlayer buildPlayer(Context context, SettingsStore store) {
        DefaultDrmSessionManagerProvider drm = new DefaultDrmSessionManagerProvider();
        drm.setDrmHttpDataSourceFactory(getHttpDataSourceFactory(context, store.getUserAgent()));
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(context)
                .setDataSourceFactory(getDataSourceFactory(context, store.getUserAgent()))
                .setDrmSessionManagerProvider(drm);
        ExoPlayer player = new ExoPlayer.Builder(context).setMediaSourceFactory(mediaSourceFactory)
                .setRenderersFactory(buildRenderersFactory(context, true)).build();
        player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon()
                .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, !store.isSubtitleEnabled()).build());
        player.setAudioAttributes(AudioAttributes.DEFAULT, true);
        return player;
    }

    /**
     * The stream url as a media item titled title, with the adaptive type its address implies (HLS,
     * DASH...); subtitleUrl, when given, is a SubRip file shown as its default text track.
     */
    public static MediaItem mediaItem(String url, String title, String subtitleUrl) {
        MediaItem.Builder builder = new MediaItem.Builder().setUri(Uri.parse(url))
                .setMimeType(Util.getAdaptiveMimeTypeForContentType(Util.inferContentType(Uri.parse(url))))
                .setMediaMetadata(new MediaMetadata.Builder().setTitle(title).build());
        if (subtitleUrl != null) {
            builder.setSubtitleConfigurations(Collections.singletonList(new MediaItem.SubtitleConfiguration.Builder(Uri.parse(subtitleUrl))
                    .setMimeType(MimeTypes.APPLICATION_SUBRIP).setSelectionFlags(C.SELECTION_FLAG_DEFAULT).build()));
        }
        return builder.build();
    }

    /** The subtitle look from the settings: text and background colour and size, the stream's own styles ignored. */
    public static void applySubtitleStyle(StyledPlayerView view, SettingsStore store) {
        view.getSubtitleView().setApplyEmbeddedStyles(false);
        view.getSubtitleView().setStyle(new CaptionStyleCompat(Color.parseColor(store.getSubtitleTextColor()),
                Color.parseColor(store.getSubtitleBackgroundColor()), 0, 0, 0, null));
        view.getSubtitleView().setFixedTextSize(TypedValue.COMPLEX_UNIT_PT, store.getSubtitleSize());
    }

    /** The current stream's track groups of a type (C.TRACK_TYPE_TEXT, C.TRACK_TYPE_AUDIO...). */
    public static TrackGroupArray trackGroups(ExoPlayer player, int trackType) {
        List<TrackGroup> groups = new ArrayList<>();
        for (Tracks.Group group : player.getCurrentTracks().getGroups()) {
            if (group.getType() == trackType) {
                groups.add(group.getMediaTrackGroup());
            }
        }
        return new TrackGroupArray(groups.toArray(new TrackGroup[0]));
    }

    /** Plays track trackIndex of group groupIndex for its type; no group (-1) turns the type off. */
    public static void selectTrack(ExoPlayer player, TrackGroupArray groups, int trackType, int groupIndex, int trackIndex) {
        TrackSelectionParameters.Builder parameters = player.getTrackSelectionParameters().buildUpon()
                .clearOverridesOfType(trackType).setTrackTypeDisabled(trackType, groups == null || groupIndex < 0);
        if (groups != null && groupIndex >= 0 && groupIndex < groups.length) {
            parameters.setOverrideForType(new TrackSelectionOverride(groups.get(groupIndex), trackIndex));
        }
        player.setTrackSelectionParameters(parameters.build());
    }
}
