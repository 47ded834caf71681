/*
 * Handles taps on a name in a ChannelSelectFragment's selected list. A true flag removes that
 * name, then refreshes the selected list, the count, the chips and the channel list's enabled
 * flags, in that order.
 */
package app.dialogs;

import app.common.ActivityCallbackMarker;

public final class GroupRemoveListener
      implements SearchChannelFragment.SearchResultListener, ActivityCallbackMarker {
   public final ChannelSelectFragment fragment;

   public GroupRemoveListener(ChannelSelectFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onSelectionChanged(Object item, Object position, Object flag) {
      String name = (String) item;
      boolean clicked = (boolean) flag;
      // A false flag is ignored. item must be a String and flag a Boolean, or the casts throw.
      if (clicked) {
         // Collection.remove drops a single copy of the name; ChannelCheckListener never adds a
         // duplicate.
         fragment.selectedNames.remove(name);
         fragment.selectedAdapter.updateItems(fragment.selectedNames);
         fragment.countText.setText(fragment.selectedNames.size() + "/300");
         fragment.chipAdapter.updateChips(fragment.chipItems, fragment.selectedNames);
         // Flags are rebuilt for every channel so a removed name becomes enabled again.
         // checkedStates[i] is true exactly when channel i's name is not selected.
         fragment.checkedStates = new boolean[fragment.channels.size()];
         for (int i = 0; i < fragment.channels.size(); i++) {
            fragment.checkedStates[i] = !fragment.selectedNames.contains(fragment.channels.get(i).getName());
         }
         fragment.channelAdapter.setItems(fragment.channels, fragment.checkedStates);
      }
   }
}
