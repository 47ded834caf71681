/*
 * Receives the movie details reply, stores it on the details screen and has the screen fill its
 * views. It shows the error state when the request fails or when filling the views throws.
 */
package app.callbacks;

import com.milerix.player.activities.MovieInfoActivity;
import com.milerix.player.models.MovieInfoResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class MovieInfoCallback implements Callback<MovieInfoResponse> {
    public final MovieInfoActivity activity;

    public MovieInfoCallback(MovieInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call<MovieInfoResponse> call, Throwable t) {
        activity.showError();
    }

    @Override
    public final void onResponse(Call<MovieInfoResponse> call, Response<MovieInfoResponse> response) {
        // An unsuccessful reply, or one with an empty body, shows neither data nor an error.
        if (response.isSuccessful() && response.body() != null) {
            activity.movieInfo = response.body();
            try {
                // The body is stored before loadMovieInfo is called, so the loader reads the new
                // reply from the activity.
                MovieInfoActivity.loadMovieInfo(activity);
            } catch (Exception unused) {
                activity.showError();
            }
        }
    }
}
