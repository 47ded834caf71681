/*
 * Tracks the focused row of the search grid in the first slot of a one-element array. The view
 * stored there is unselected, then the newly reported item view is stored and marked selected, so
 * the previous row loses its mark.
 */
package app.dialogs;

import android.view.View;

import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.RecyclerView;

public final class SearchSelectListener extends OnChildViewHolderSelectedListener
{
    public final View[] views;
    
    public SearchSelectListener(final View[] views) {
        this.views = views;
    }
    
    @Override
    public final void onChildViewHolderSelected(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, final int position, final int subposition) {
        if (this.views[0] != null) {
            this.views[0].setSelected(false);
        }
        this.views[0] = viewHolder.itemView;
        this.views[0].setSelected(true);
    }
}
