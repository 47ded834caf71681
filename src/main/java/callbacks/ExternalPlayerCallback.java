package callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.milerix.player.activities.MovieActivity;

/**
 * Positive button of MovieActivity's "install the external player" dialog; playerType tells which
 * player is missing: 1 VLC, 2 MX Player. It opens that player's store page.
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
        String packageName = playerType == 1 ? "org.videolan.vlc" : "com.mxtech.videoplayer.ad";
        activity.startActivity(new Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
    }
}
