package app.callbacks;

import android.view.View;

import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps one child of a leanback list selected. The previously selected item view sits in views[0],
 * so the caller sees the current one too.
 */
public final class SelectionTrackerOne extends OnChildViewHolderSelectedListener {
    public final View[] views;

    public SelectionTrackerOne(View[] views) {
        this.views = views;
    }

    @Override
    public final void onChildViewHolderSelected(RecyclerView recyclerView, RecyclerView.ViewHolder holder, int position, int subposition) {
        // While views[0] is null nothing is tracked, so the array must be seeded before the first
        // selection.
        if (views[0] != null) {
            views[0].setSelected(false);
            views[0] = holder.itemView;
            views[0].setSelected(true);
        }
    }
}
