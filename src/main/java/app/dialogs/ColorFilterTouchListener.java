/*
 * Touch handler for the close button of an EpisodesFragment: a press tints the button with
 * hover_color, a release clears the tint to trans_parent and dismisses the fragment, and a cancel
 * only clears the tint.
 */
package app.dialogs;

import android.view.MotionEvent;
import android.view.View;

import com.yerseli.player9.R;

// Highlights the button while pressed and closes the dialog when it is released
public final class ColorFilterTouchListener implements View.OnTouchListener {
    public final EpisodesFragment fragment;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        EpisodesFragment fragment = this.fragment;
        // A cancelled gesture clears the tint here, then falls into the else branch below and
        // returns false without dismissing.
        if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            fragment.closeButton.setColorFilter(fragment.getResources().getColor(R.color.trans_parent));
        }
        int action = motionEvent.getAction();
        boolean handled = true;
        if (action == MotionEvent.ACTION_DOWN) {
            fragment.closeButton.setColorFilter(fragment.getResources().getColor(R.color.hover_color));
        } else {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                fragment.closeButton.setColorFilter(fragment.getResources().getColor(R.color.trans_parent));
                fragment.dismiss();
            }
            // Only ACTION_DOWN returns true, and that is what keeps the later events of the
            // gesture, including UP, coming to this listener.
            handled = false;
        }
        return handled;
    }

    public ColorFilterTouchListener(EpisodesFragment fragment) {
        this.fragment = fragment;
    }
}
