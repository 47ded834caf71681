package app.callbacks;

import android.view.View;

import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Moves the selected state from the item view held in views[0] to the newly selected child of a
 * leanback list, so one child stays marked.
 */
public final class SelectionTrackerFive extends OnChildViewHolderSelectedListener {
    public final View[] views;

    public SelectionTrackerFive(View[] view) {
        this.views = view;
    }

    @Override
    public final void onChildViewHolderSelected(RecyclerView recyclerView, RecyclerView.ViewHolder holder, int position, int subposition) {
        // Nothing happens while views[0] is null, so the caller must seed it with a view first.
        if (views[0] != null) {
            views[0].setSelected(false);
            views[0] = holder.itemView;
            views[0].setSelected(true);
        }
    }
}
