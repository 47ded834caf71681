/*
 * Handles remote and hardware keys for five dialog kinds chosen by the constructor's type: 0
 * channel picker, 1 episodes, 2 exit, 3 hidden categories, and any other value the no-connection
 * dialog. Each branch casts the shared DialogFragment to its expected class, so a mismatched type
 * throws ClassCastException on the first key. Only key-down events are acted on, and the return
 * value tells the dialog whether the key was consumed.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
   public final DialogFragment fragment;
   public final int type;

   @Override
   public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      // Stays false for key-up events and unhandled keys, which leaves them to the dialog's
      // default handling.
      boolean result = false;
      switch (type) {
         case 0:
            ChannelSelectFragment picker = (ChannelSelectFragment) fragment;
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
               switch (keyCode) {
                  // Left moves focus from the selected list to the channel list, or from the
                  // channel list to allLayout. The key is consumed even when neither list has
                  // focus.
                  case KeyEvent.KEYCODE_DPAD_LEFT:
                     if (picker.selectedLayout.hasFocus()) {
                        picker.channelList.requestFocus();
                     } else {
                        if (picker.channelList.hasFocus()) {
                           picker.allLayout.requestFocus();
                        }
                     }
                     result = true;
                     break;
                  case KeyEvent.KEYCODE_DPAD_RIGHT:
                     if (picker.allLayout.hasFocus() || picker.clearLayout.hasFocus() || picker.completeLayout.hasFocus()) {
                        picker.channelList.requestFocus();
                     } else {
                        // The selected list is a target only when it holds names, because it is
                        // hidden when empty.
                        if (picker.channelList.hasFocus() && picker.selectedNames.size() > 0) {
                           picker.selectedLayout.requestFocus();
                        }
                     }
                     result = true;
                     break;
                  case KeyEvent.KEYCODE_BACK:
                     // Back reports the current selection but leaves result false, so the key
                     // still reaches the dialog.
                     picker.resultListener.onChannelsChanged(picker.selectedNames);
                     break;
               }
            }
            break;
         case 1:
            EpisodesFragment episodesDialog = (EpisodesFragment) fragment;
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
               if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                  episodesDialog.dismiss();
                  result = true;
               }
            }
            break;
         case 2:
            ExitDialogFragment exitDialog = (ExitDialogFragment) fragment;
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
               if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                  exitDialog.dismiss();
                  result = true;
               }
            }
            break;
         case 3:
            HideCategoriesFragment2 hideDialog = (HideCategoriesFragment2) fragment;
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
               switch (keyCode) {
                  // Left and right move focus from the list to OK or to Cancel, and are consumed
                  // only when the list had focus.
                  case KeyEvent.KEYCODE_DPAD_LEFT:
                     if (hideDialog.recyclerView.hasFocus()) {
                        hideDialog.okButton.requestFocus();
                        result = true;
                     }
                     break;
                  case KeyEvent.KEYCODE_DPAD_RIGHT:
                     if (hideDialog.recyclerView.hasFocus()) {
                        hideDialog.cancelButton.requestFocus();
                        result = true;
                     }
                     break;
               }
            }
            break;
         // Types 4 and above, and negative types, land here.
         default:
            NoConnectionFragment noConnectionDialog = (NoConnectionFragment) fragment;
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
               if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                  noConnectionDialog.dismiss();
                  result = true;
               }
            }
            break;
      }
      return result;
   }

   public DialogKeyListener(DialogFragment fragment, int type) {
      this.type = type;
      this.fragment = fragment;
   }
}
