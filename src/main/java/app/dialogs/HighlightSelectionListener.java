/*
 * Keeps exactly one grid row marked selected. On each selection change it clears the selected
 * state of the row stored in views[0], stores the new child's item view there and marks that view
 * selected. A null child only clears the old row.
 */
package app.dialogs;

import android.view.View;

import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.RecyclerView;

public final class HighlightSelectionListener extends OnChildViewHolderSelectedListener {
    public final View[] views;

    public HighlightSelectionListener(View[] views) {
        this.views = views;

    }

    @Override
    public final void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
        if (views[0] != null) {
            views[0].setSelected(false);
        }
        views[0] = child != null ? child.itemView : null;
        if (views[0] != null) {
            views[0].setSelected(true);
        }
    }

}
