package app.callbacks;

import com.milerix.player.activities.CatchUpActivity;
import com.milerix.player.models.CatchUpEpgResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply of the catch-up table request: fills CatchUpActivity's day and programme lists.
 */
public final class CatchUpEpgCallback implements Callback<CatchUpEpgResponse> {
    public final CatchUpActivity activity;

    public CatchUpEpgCallback(CatchUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<CatchUpEpgResponse> call, Response<CatchUpEpgResponse> response) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onFailure(Call<CatchUpEpgResponse> call, Throwable t) {
        throw new UnsupportedOperationException();
    }
}
