/*
 * Keeps one grid item marked as selected: each time the leanback grid reports a new child, the
 * view held in the first slot of the shared array is unselected and the new item view is stored
 * there and marked.
 */
package app.dialogs;

import android.view.View;

import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.RecyclerView;

public final class ColorSelectListener extends OnChildViewHolderSelectedListener
{
    public final View[] selectedView;
    
    public ColorSelectListener(final View[] selectedView) {
        this.selectedView = selectedView;
    }
    
    @Override
    public final void onChildViewHolderSelected(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, final int position, final int subposition) {
        if (this.selectedView[0] != null) {
            this.selectedView[0].setSelected(false);
        }
        // A null holder means nothing is selected, so the slot is emptied and no view is left
        // marked.
        if (viewHolder == null) {
            this.selectedView[0] = null;
            return;
        }
        this.selectedView[0] = viewHolder.itemView;
        this.selectedView[0].setSelected(true);
    }
}
