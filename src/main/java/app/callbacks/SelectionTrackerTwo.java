package app.callbacks;

import android.view.View;

import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Marks the newly selected child of a leanback list as selected, and clears the mark on the view
 * previously kept in the one-element array views.
 */
public final class SelectionTrackerTwo extends OnChildViewHolderSelectedListener {
    public final View[] views;

    public SelectionTrackerTwo(View[] view) {
        this.views = view;
    }

    @Override
    public final void onChildViewHolderSelected(RecyclerView recyclerView, RecyclerView.ViewHolder holder, int position, int subposition) {
        // If views[0] is still null, the selection is ignored, so the caller must seed it.
        if (views[0] != null) {
            views[0].setSelected(false);
            views[0] = holder.itemView;
            views[0].setSelected(true);
        }
    }
}
