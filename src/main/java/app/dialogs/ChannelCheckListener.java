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
    * arg1 must be an EPGChannel and arg3 a Boolean, while arg2 is not read. A false flag adds the
    * channel name and a true flag removes every copy of it.
    */
   @Override
   public final void onSelectionChanged(Object arg1, Object arg2, Object arg3) {
      ChannelSelectFragment csf = fragment;
      EPGChannel typedValue = (EPGChannel) arg1;
      boolean checked = (boolean) arg3;
      if (!checked) {
         // The contains check keeps each name in the list only once.
         if (!csf.selectedNames.contains(typedValue.getName())) {
            csf.selectedNames.add(typedValue.getName());
         }
      } else {
         if (csf.selectedNames.contains(typedValue.getName())) {
            csf.selectedNames.removeAll(Collections.singletonList(typedValue.getName()));
         }
      }
      if (csf.selectedNames.size() > 0) {
         csf.selectedLayout.setVisibility(View.VISIBLE);
         csf.emptyLayout.setVisibility(View.GONE);
         csf.emptyHint.setVisibility(View.GONE);
      } else {
         csf.selectedLayout.setVisibility(View.GONE);
         csf.emptyLayout.setVisibility(View.VISIBLE);
         csf.emptyHint.setVisibility(View.VISIBLE);
      }
      csf.selectedAdapter.updateItems(csf.selectedNames);
      // The count is shown against a fixed 300, for example 12 selected gives "12/300". Nothing
      // here stops additions past 300.
      csf.countText.setText(csf.selectedNames.size() + "/300");
   }
}
