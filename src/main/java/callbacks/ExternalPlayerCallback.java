package callbacks;

import android.content.DialogInterface;

import com.milerix.player.activities.MovieActivity;

/**
 * Positive button of MovieActivity's "install the external player" dialog; playerType tells which
 * player is missing.
 */
public final class ExternalPlayerCallback implements DialogInterface.OnClickListener {
    public final MovieActivity activity;
    public final int playerType;

    public ExternalPlayerCallback(MovieActivity activity, int playerType) {
        this.activity = activity;
        this.playerType = playerType;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        throw new UnsupportedOperationException();
    }
}
