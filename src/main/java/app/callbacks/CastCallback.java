/*
 * Hands the result of a Retrofit cast request to MovieInfoActivity.showCast. A failed call, an
 * unsuccessful HTTP status or a missing body becomes an empty list, so the screen is handed a list
 * on every path.
 */
package app.callbacks;

import com.milerix.player.activities.MovieInfoActivity;
import com.milerix.player.models.CastModel;
import com.milerix.player.models.CastResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CastCallback implements Callback<CastResponse> {
    public final MovieInfoActivity activity;

    public CastCallback(MovieInfoActivity movieInfoActivity) {
        this.activity = movieInfoActivity;
    }

    @Override
    public final void onFailure(Call<CastResponse> call, Throwable th) {
        MovieInfoActivity.showCast(activity, new ArrayList<CastModel>());
    }

    @Override
    public final void onResponse(Call<CastResponse> call, Response<CastResponse> response) {
        List<CastModel> cast;
        // A null body or a non-2xx status both count as having no cast. The body is read a second
        // time below only after this check has passed.
        if (response.body() == null || !response.isSuccessful()) {
            cast = new ArrayList<>();
        } else {
            cast = response.body().getCast();
        }
        MovieInfoActivity.showCast(activity, cast);
    }
}
