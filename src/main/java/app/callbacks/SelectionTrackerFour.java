package app.callbacks;

import android.view.View;

import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The shared one-element array views holds the currently selected item view. Each new selection
 * unselects that view and then stores and selects the new child.
 */
public final class SelectionTrackerFour extends OnChildViewHolderSelectedListener {
    public final View[] views;

    public SelectionTrackerFour(View[] view) {
        this.views = view;
    }

    @Override
    public final void onChildViewHolderSelected(RecyclerView recyclerView, RecyclerView.ViewHolder holder, int position, int subposition) {
        // Selections are ignored until the caller puts a starting view into views[0].
        if (views[0] != null) {
            views[0].setSelected(false);
            views[0] = holder.itemView;
            views[0].setSelected(true);
        }
    }
}
