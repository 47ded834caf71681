package app.ui.listeners;

import android.view.View;

import com.google.android.exoplayer2.ui.StyledPlayerControlView;

import java.util.Objects;

public final class PopupLayoutListener implements View.OnLayoutChangeListener {
    public final StyledPlayerControlView player;

    public PopupLayoutListener(StyledPlayerControlView player) {
        this.player = player;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        StyledPlayerControlView player = this.player;
        Objects.requireNonNull(player);
        // Repositions only when the anchor's size changed, not when it merely moved, and only
        // while the popup is showing. Width and height of -1 keep the popup's current size.
        if ((right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) && player.u.isShowing()) {
            player.u();
            player.u.update(view, player.getWidth() - player.u.getWidth() - player.v, -player.u.getHeight() - player.v, -1, -1);
        }
    }
}
