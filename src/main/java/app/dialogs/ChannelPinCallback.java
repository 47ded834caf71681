/*
 * Reacts to a PIN dialog's outcome for one channel chosen in a SearchFragment. A missing or wrong
 * PIN shows a short toast with the fragment's localized text, and a confirmed PIN passes the
 * stored channel on.
 */
package app.dialogs;

import android.widget.Toast;

import com.milerix.player.models.EPGChannel;

public final class ChannelPinCallback
      implements PinDialogFragment.PinListener {
   public final SearchFragment fragment;
   public final EPGChannel channel;

   public ChannelPinCallback(SearchFragment fragment, EPGChannel channel) {
      this.fragment = fragment;
      this.channel = channel;
   }

   @Override
   public final void onPutPinCode() {
      SearchFragment target = fragment;
      Toast.makeText(target.context,
         target.strings.getPut_pin_code(), Toast.LENGTH_SHORT).show();
   }

   @Override
   public final void onPinIncorrect() {
      SearchFragment target = fragment;
      Toast.makeText(target.context,
         target.strings.getPin_incorrect(), Toast.LENGTH_SHORT).show();
   }

   @Override
   public final void onPinConfirmed() {
      // The channel listener is called before the search dialog is dismissed.
      fragment.channelListener.onChannelSelected(channel);
      fragment.dismiss();
   }
}
