package app.dialogs;

import android.view.View;

import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps exactly one item view marked selected as leanback selection moves.
 */
public final class SingleSelectionListener extends OnChildViewHolderSelectedListener {
   /**
    * Single-slot array shared with the creator, so the tracked view can be swapped from inside the
    * callback.
    */
   public final View[] selectedViews;

   public SingleSelectionListener(View[] selectedViews) {
      this.selectedViews = selectedViews;
   }

   // Moves the selected state to the newly selected item once a view is being tracked.
   @Override
   public final void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder selectedItem, int position, int subposition) {
      // Nothing happens here while slot 0 is null; the check below seeds it with the first
      // selected view.
      if (selectedViews[0] != null) {
         selectedViews[0].setSelected(false);
         selectedViews[0] = selectedItem.itemView;
         selectedViews[0].setSelected(true);
      }
      // SearchFragment creates the slot empty: its first selection is the seed.
      if (selectedViews[0] == null && selectedItem != null) {
         selectedViews[0] = selectedItem.itemView;
         selectedViews[0].setSelected(true);
      }
   }

}
