/*
 * Moves the selected state of a leanback grid from the previously selected row view to the new
 * one. The current view is tracked in slot 0 of an array that the creator also holds.
 */
package app.callbacks;

import android.view.View;

import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.RecyclerView;

public final class SecondViewSelectionListener extends OnChildViewHolderSelectedListener {

    public final View[] views;

    public SecondViewSelectionListener(View[] views) {
        this.views = views;
    }

    @Override
    public final void onChildViewHolderSelected(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int position, int subposition) {
        View view = this.views[0];
        // While slot 0 is null the selection is never tracked, so the creator must put an initial
        // view there.
        if (view != null) {
            view.setSelected(false);
            this.views[0] = viewHolder.itemView;
            this.views[0].setSelected(true);
        }
    }
}
