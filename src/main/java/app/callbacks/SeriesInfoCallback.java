/*
 * Parses the series details reply as JSON and loads the first backdrop image into the series
 * screen. It also reloads the favourites list when favourites change. Malformed JSON is ignored,
 * and a backdrop that cannot be read clears backdropPath to an empty string.
 */
package app.callbacks;

import com.android.volley.Response;
import com.milerix.player.activities.SeriesInfoActivity;

import helper.ChannelRepository;
import helper.ReloadListener;

import org.json.JSONObject;

public final class SeriesInfoCallback implements Response.Listener, ReloadListener {
    public final SeriesInfoActivity activity;

    public SeriesInfoCallback(SeriesInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object obj) {

        String response = (String) obj;
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("info")) {
                JSONObject infoJson = jsonObject.getJSONObject("info");
                if (infoJson.has("backdrop_path")) {
                    try {
                        // Only the first entry of the backdrop_path array is used. An empty array,
                        // or a value that is not an array, throws here and ends in the reset
                        // below.
                        activity.backdropPath = infoJson.getJSONArray("backdrop_path").getString(0);
                        com.bumptech.glide.Glide.with(activity.getApplicationContext()).load(activity.backdropPath).into(activity.backdropView);
                    } catch (Exception e) {
                        activity.backdropPath = "";
                    }
                }
            }
        } catch (Exception ignored) {
        }

    }

    @Override
    public final void onFavoritesUpdated() { loadFavourites(); }

    public final void loadFavourites() {
        // Replaces the adapter's items with a fresh read of the favourites from the repository.
        activity.favouriteAdapter.setItems(ChannelRepository.getInstance().getFavourites());
    }
}
