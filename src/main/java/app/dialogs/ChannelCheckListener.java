/*
 * Keeps a ChannelSelectFragment's list of selected channel names in step with check events from
 * the channel list, then refreshes the fragment's views from that list. It reads and writes the
 * fragment's public fields directly, so those fields must be initialized before any event arrives.
 */
package app.dialogs;

import android.view.View;

import app.common.ActivityCallbackMarker;
import app.listeners.SelectionListeners;

import com.milerix.player.models.EPGChannel;

import java.util.Collections;

public final class ChannelCheckListener
      implements ActivityCallbackMarker, SelectionListeners.SelectionListener, CategoryGroupFragment.GroupCallback {
   public final ChannelSelectFragment fragment;

   public ChannelCheckListener(ChannelSelectFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * item must be an EPGChannel and flag a Boolean, while position is not read. A false flag adds the
    * channel name and a true flag removes every copy of it.
    */
   @Override
   public final void onSelectionChanged(Object item, Object position, Object flag) {
      EPGChannel channel = (EPGChannel) item;
      boolean unchecked = (boolean) flag;
      if (!unchecked) {
         // The contains check stops a name from being added twice.
         if (!fragment.selectedNames.contains(channel.getName())) {
            fragment.selectedNames.add(channel.getName());
         }
      } else {
         if (fragment.selectedNames.contains(channel.getName())) {
            fragment.selectedNames.removeAll(Collections.singletonList(channel.getName()));
         }
      }
      // With at least one name, the selected panel shows and the empty panel and hint hide; at
      // zero names the reverse happens.
      if (fragment.selectedNames.size() > 0) {
         fragment.selectedLayout.setVisibility(View.VISIBLE);
         fragment.emptyLayout.setVisibility(View.GONE);
         fragment.emptyHint.setVisibility(View.GONE);
      } else {
         fragment.selectedLayout.setVisibility(View.GONE);
         fragment.emptyLayout.setVisibility(View.VISIBLE);
         fragment.emptyHint.setVisibility(View.VISIBLE);
      }
      fragment.selectedAdapter.updateItems(fragment.selectedNames);
      // Shows the count against a fixed 300, so 12 selected names gives 12/300.
      fragment.countText.setText(fragment.selectedNames.size() + "/300");
   }
}
