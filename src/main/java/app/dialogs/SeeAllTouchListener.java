/*
 * Gives the episodes dialog's See all label pressed-state colours. On release it releases the
 * series player, finishes the player's activity and dismisses the dialog. fragment.callback must
 * be a PlayerRef.
 */
package app.dialogs;

import android.view.MotionEvent;
import android.view.View;

import app.player.PlayerRef;

import com.milerix.player.activities.mobile.SeriesMobilePlayer;
import com.yerseli.player9.R;

import java.util.Objects;

public final class SeeAllTouchListener implements View.OnTouchListener {
    public final EpisodesFragment fragment;

    public SeeAllTouchListener(EpisodesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        Objects.requireNonNull(fragment);
        // A cancel event is not ACTION_DOWN, so after the colour reset it falls into the else
        // branch and returns false.
        if (event.getAction() == MotionEvent.ACTION_CANCEL)
            fragment.seeAllText.setTextColor(fragment.getResources().getColor(R.color.gray));
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            fragment.seeAllText.setTextColor(fragment.getResources().getColor(R.color.hover_color));
        else {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                fragment.seeAllText.setTextColor(fragment.getResources().getColor(R.color.gray));
                PlayerRef playerRef = (PlayerRef) fragment.callback;
                SeriesMobilePlayer player = playerRef.player;
                player.releasePlayer();
                playerRef.player.finish();
                fragment.dismiss();
            }
            return false;
        }

        // Returning true only for ACTION_DOWN keeps the rest of the gesture, including ACTION_UP,
        // coming to this listener.
        return true;
    }
}
