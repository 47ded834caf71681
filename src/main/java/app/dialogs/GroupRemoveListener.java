package app.dialogs;

import app.common.ActivityCallbackMarker;

public final class GroupRemoveListener
      implements SearchChannelFragment.SearchResultListener, ActivityCallbackMarker {
   public final ChannelSelectFragment fragment;

   public GroupRemoveListener(ChannelSelectFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onSelectionChanged(Object arg1, Object arg2, Object arg3) {
      ChannelSelectFragment csf = fragment;
      String typedValue = (String) arg1;
      boolean checked = (boolean) arg3;
      // Only a true flag acts. A false flag leaves the selection and all views unchanged.
      if (checked) {
         csf.selectedNames.remove(typedValue);
         csf.selectedAdapter.updateItems(csf.selectedNames);
         csf.countText.setText(csf.selectedNames.size() + "/300");
         csf.chipAdapter.updateChips(csf.chipItems, csf.selectedNames);
         // Flags are rebuilt for every channel so a removed name becomes enabled again.
         // enabledFlags[i] is true exactly when channel i's name is not selected.
         csf.checkedStates = new boolean[csf.channels.size()];
         for (int i = 0; i < csf.channels.size(); i++) {
            csf.checkedStates[i] = !csf.selectedNames.contains(csf.channels.get(i).getName());
         }
         csf.channelAdapter.setItems(csf.channels, csf.checkedStates);
      }
   }
}
