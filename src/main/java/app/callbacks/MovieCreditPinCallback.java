/*
 * Holds the credit screen so the cast adapter can take it as its listener. The class declares no
 * handler methods of its own.
 */
package app.callbacks;

import com.milerix.player.activities.MovieCreditActivity;

import app.adapters.CastAdapter;

public final class MovieCreditPinCallback implements CastAdapter.CastListener {
    public final MovieCreditActivity activity;

    public MovieCreditPinCallback(MovieCreditActivity activity) {
        this.activity = activity;
    }
}
