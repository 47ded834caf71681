package app.dialogs;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;

/**
 * One key listener shared by several dialogs. type picks the fragment class, and every type other
 * than 0 to 3 is cast to NoConnectionFragment, so fragment and type must match or the cast throws.
 */
public final class DialogKeyListener implements DialogInterface.OnKeyListener {
   public final DialogFragment fragment;
   public final int type;

   @Override
   public final boolean onKey(DialogInterface dialog, int kCode, KeyEvent dEvent) {
      boolean result = false;
      switch (type) {
         case 0:
            ChannelSelectFragment chFr = (ChannelSelectFragment) fragment;
            // Only key-down events act, so each press is handled once and not again on key-up.
            if (dEvent.getAction() == KeyEvent.ACTION_DOWN) {
               switch (kCode) {
                  case KeyEvent.KEYCODE_DPAD_LEFT:
                     if (chFr.selectedLayout.hasFocus()) {
                        chFr.selectedView.requestFocus();
                     } else {
                        if (chFr.selectedView.hasFocus()) {
                           chFr.allLayout.requestFocus();
                        }
                     }
                     // Left and right are consumed even when focus does not move, so the default
                     // focus search never runs for them here.
                     result = true;
                     break;
                  case KeyEvent.KEYCODE_DPAD_RIGHT:
                     if (chFr.allLayout.hasFocus() || chFr.clearLayout.hasFocus() || chFr.completeLayout.hasFocus()) {
                        chFr.selectedView.requestFocus();
                     } else {
                        // Focus enters the selected list only when it holds at least one name.
                        if (chFr.selectedView.hasFocus() && chFr.selectedNames.size() > 0) {
                           chFr.selectedLayout.requestFocus();
                        }
                     }
                     result = true;
                     break;
                  // Back reports the current selection but leaves result false, so the dialog
                  // still handles Back itself.
                  case KeyEvent.KEYCODE_BACK:
                     chFr.resultListener.onChannelsChanged(chFr.selectedNames);
                     break;
               }
            }
            break;
         case 1:
            EpisodesFragment epsFr = (EpisodesFragment) fragment;
            if (dEvent.getAction() == KeyEvent.ACTION_DOWN) {
               if (dEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                  epsFr.dismiss();
                  result = true;
               }
            }
            break;
         case 2:
            ConfirmDialogFragment exFr = (ConfirmDialogFragment) fragment;
            if (dEvent.getAction() == KeyEvent.ACTION_DOWN) {
               if (dEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                  exFr.dismiss();
                  result = true;
               }
            }
            break;
         case 3:
            HiddenCategoriesFragment hcFr = (HiddenCategoriesFragment) fragment;
            if (dEvent.getAction() == KeyEvent.ACTION_DOWN) {
               // In this dialog the arrows are consumed only while the list has focus. Elsewhere
               // normal focus movement applies.
               switch (kCode) {
                  case KeyEvent.KEYCODE_DPAD_LEFT:
                     if (hcFr.recyclerView.hasFocus()) {
                        hcFr.okButton.requestFocus();
                        result = true;
                     }
                     break;
                  case KeyEvent.KEYCODE_DPAD_RIGHT:
                     if (hcFr.recyclerView.hasFocus()) {
                        hcFr.cancelButton.requestFocus();
                        result = true;
                     }
                     break;
               }
            }
            break;
         default:
            NoConnectionFragment ncFr = (NoConnectionFragment) fragment;
            if (dEvent.getAction() == KeyEvent.ACTION_DOWN) {
               if (dEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                  ncFr.dismiss();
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
