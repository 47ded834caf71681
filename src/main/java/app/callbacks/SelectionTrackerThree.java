package app.callbacks;

import android.view.View;

import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Tracks the selected child of a leanback list through views[0]. The stored view loses its
 * selected state when another child is chosen, and the new child takes its place.
 */
public final class SelectionTrackerThree extends OnChildViewHolderSelectedListener {
    public final View[] views;

    public SelectionTrackerThree(View[] view) {
        this.views = view;
    }

    @Override
    public final void onChildViewHolderSelected(RecyclerView recyclerView, RecyclerView.ViewHolder holder, int position, int subposition) {
        // Tracking only starts once views[0] holds a view; a null entry makes every selection a
        // no-op.
        if (views[0] != null) {
            views[0].setSelected(false);
            views[0] = holder.itemView;
            views[0].setSelected(true);
        }
    }
}
