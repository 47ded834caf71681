/*
 * Catches D-pad keys before Leanback's own focus handling so a looping list wraps at its ends; any
 * other key, and every key while looping is off, goes to the usual VerticalGridView handling.
 */
package com.milerix.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leanback grid that can loop: with setLoop(true), D-pad down on the last row goes to the first one
 * and D-pad up on the first row to the last one.
 */
public class LiveVerticalGridView extends VerticalGridView {
    /**
     * False until setLoop(true), so by default the grid stops at its ends.
     */
    private boolean loop;

    public LiveVerticalGridView(Context context) {
        super(context);
    }

    public LiveVerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveVerticalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        RecyclerView.Adapter<?> adapter = getAdapter();
        // Only key-down wraps; the key-up and a grid with no adapter fall through to super.
        if (loop && adapter != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            int count = adapter.getItemCount();
            int position = getSelectedPosition();
            // count > 0 keeps an empty list, where count - 1 is -1, from matching; with 10 rows,
            // down at row 9 selects row 0 and true consumes the key.
            if (count > 0 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && position == count - 1) {
                setSelectedPosition(0);
                return true;
            }
            if (count > 0 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && position == 0) {
                // With 10 rows, up at row 0 selects row 9.
                setSelectedPosition(count - 1);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
