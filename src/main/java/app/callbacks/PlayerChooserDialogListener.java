/*
 * Handles a dialog choice by opening an app store page for one of two external player apps. The
 * mode value decides which activity type the stored activity is cast to: 0 means the movie info
 * screen, and any other value the movie list screen. Both branches build the same intents from
 * position.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import base.BaseActivity;
import com.milerix.player.activities.MovieInfoActivity;
import com.milerix.player.activities.MovieSecondActivity;

public final class PlayerChooserDialogListener implements DialogInterface.OnClickListener {
    public final int mode; // 0 = MovieInfoActivity, 1 = MovieSecondActivity
    public final int position;
    public final BaseActivity activity;


    /**
     * The dialog's which argument is never read. The outcome is fixed by the position given here
     * when the listener is built.
     */
    public PlayerChooserDialogListener(BaseActivity activity, int position, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The default branch is written first, but it matches every mode except 0.
        switch (mode) {
            default:
                // This cast fails with a ClassCastException if the activity is another type, so
                // the mode must match the activity passed in.
                MovieSecondActivity movieSecondActivity = (MovieSecondActivity) activity;
                int pos = position;

                Intent intent = null;
                // Position 1 opens the store page for one player app, and position 2 the page for
                // the other.
                if (pos != 1) {
                    if (pos == 2)
                        intent = new Intent("android.intent.action.VIEW")
                                .setData(Uri.parse("https://play.google.com/store/apps/details?id=com.mxtech.videoplayer.ad"));
                } else
                    intent = new Intent("android.intent.action.VIEW")
                            .setData(Uri.parse("https://play.google.com/store/apps/details?id=org.videolan.vlc&hl=en_US"));
                movieSecondActivity.startActivity(intent);
                break;
            case 0:
                MovieInfoActivity movieInfoActivity = (MovieInfoActivity) activity;
                int pos2 = position;

                Intent intent2 = null;
                if (pos2 != 1) {
                    if (pos2 == 2)
                        intent2 = new Intent("android.intent.action.VIEW")
                                .setData(Uri.parse("https://play.google.com/store/apps/details?id=com.mxtech.videoplayer.ad"));
                } else
                    intent2 = new Intent("android.intent.action.VIEW")
                            .setData(Uri.parse("https://play.google.com/store/apps/details?id=org.videolan.vlc&hl=en_US"));
                movieInfoActivity.startActivity(intent2);
                break;
        }
    }
}
