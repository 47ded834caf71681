package com.milerix.player.activities;

import android.content.Context;
import android.net.Uri;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import apis.RetrofitClient;
import app.dialogs.PinDialogFragment;
import app.utils.AppHelper;
import app.utils.SettingsStore;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.milerix.player.apps.LTVApp;
import com.milerix.player.models.CatchUpEpg;
import com.milerix.player.models.CatchUpEpgResponse;
import com.milerix.player.models.EPGChannel;
import com.milerix.player.models.WordModels;

import config.ApiConstants;

import java.util.List;
import java.util.function.Consumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.PlayerUtils;
import utils.Utils;

/**
 * What the two box live screens (LiveActivity, LiveChannelActivity) share: the channel's stream
 * URL, the player for it, the provider's short EPG, the adult test and the PIN dialog.
 */
public final class LiveTv {
    private LiveTv() {
    }

    /** The M3U entry's own URL, or the provider's live URL in the stream format of the settings. */
    public static String streamUrl(SettingsStore settings, EPGChannel channel) {
        return settings.isM3uPlaylist() ? channel.getUrl() : AppHelper.getLiveStreamUrl(settings.getServerUrl(),
                settings.getUsername(), settings.getPassword(), channel.getStream_id(), settings.getStreamFormat());
    }

    /** Releases old and plays url in view with the user agent of the settings. */
    public static ExoPlayer play(Context context, StyledPlayerView view, ExoPlayer old, String url, SettingsStore settings) {
        if (old != null) {
            old.release();
        }
        ExoPlayer player = new ExoPlayer.Builder(context)
                .setMediaSourceFactory(new DefaultMediaSourceFactory(PlayerUtils.getDataSourceFactory(context, settings.getUserAgent())))
                .build();
        view.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(Uri.parse(url)));
        player.prepare();
        player.play();
        return player;
    }

    /** Loads the short EPG of a stream; done gets the programmes, or null when there are none. */
    public static void loadEpg(SettingsStore settings, String streamId, Consumer<List<CatchUpEpg>> done) {
        try {
            RetrofitClient.getApiService(settings.getServerUrl()).getShortEpg(settings.getUsername(), settings.getPassword(), streamId)
                    .enqueue(new Callback<CatchUpEpgResponse>() {
                        @Override
                        public void onResponse(Call<CatchUpEpgResponse> call, Response<CatchUpEpgResponse> response) {
                            CatchUpEpgResponse body = response.body();
                            done.accept(body == null || body.getEpg_listings() == null || body.getEpg_listings().isEmpty() ? null : body.getEpg_listings());
                        }

                        @Override
                        public void onFailure(Call<CatchUpEpgResponse> call, Throwable t) {
                            done.accept(null);
                        }
                    });
        } catch (Exception e) {
            done.accept(null);
        }
    }

    /** Shows programme index of epg ("start title") in view, or "no information". */
    public static void showProgramme(TextView view, List<CatchUpEpg> epg, int index, WordModels words) {
        if (epg == null || epg.size() <= index) {
            view.setText(words.getNo_information());
        } else {
            view.setText(Utils.formatDate(AppHelper.getTimeFormat(view.getContext()), Utils.parseDate(epg.get(index).getStart()).getTime() + LTVApp.timeOffset)
                    + " " + Utils.formatText(epg.get(index).getTitle()));
        }
    }

    /** Adult content: by category name for M3U playlists, else by the provider's adult ids. */
    public static boolean isAdult(SettingsStore settings, String categoryId, String categoryName) {
        if (settings.isM3uPlaylist()) {
            String name = String.valueOf(categoryName).toLowerCase();
            return name.contains("adult") || name.contains("xxx") || name.contains("porn");
        }
        return ApiConstants.adultCategoryIds.contains(categoryId);
    }

    /** Asks for the PIN; a right one runs confirmed, an empty or wrong one is refused. */
    public static void askPin(FragmentActivity activity, SettingsStore settings, WordModels words, Runnable confirmed) {
        if (activity.getSupportFragmentManager().findFragmentByTag("fragment_channel_lock") != null) {
            return;
        }
        PinDialogFragment dialog = PinDialogFragment.newInstance(settings.getParentalPin());
        dialog.listener = new PinDialogFragment.PinListener() {
            @Override
            public void onPutPinCode() {
                Toast.makeText(activity, words.getPut_pin_code(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPinIncorrect() {
                Toast.makeText(activity, words.getPin_incorrect(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPinConfirmed() {
                confirmed.run();
            }
        };
        dialog.show(activity.getSupportFragmentManager(), "fragment_channel_lock");
    }
}
