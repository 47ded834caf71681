/*
 * Carries out one click action, chosen by the kind fixed at construction, by casting the stored
 * target to the class that kind expects. Kinds 3 to 14 each have a branch, and any other value
 * dismisses a RenameFragment. Most branches close a dialog or a screen, and two manage the
 * visibility of player controls. One opens the website URL, and kind 11 applies a new language and
 * rebuilds the settings list.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import adapters.ListItemAdapter;
import app.models.ListItem;
import app.dialogs.AccountFragment;
import app.dialogs.LiveSortFragment;
import app.dialogs.ConnectFragment;
import app.dialogs.ExitDialogFragment;
import app.dialogs.ExitFragment;
import app.dialogs.LanguageFragment;
import app.dialogs.MovieInfoFragment;
import app.dialogs.RenameFragment;
import app.dialogs.StringChoiceFragment;
import handlers.LanguageHandler;
import app.utils.AppHelper;

import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.milerix.player.activities.CatchUpPlayerActivity;
import com.milerix.player.activities.ChangePlaylistActivity;
import com.milerix.player.activities.SeasonActivity;
import com.milerix.player.activities.SettingActivity;
import com.milerix.player.activities.mobile.MovieMobilePlayer;
import com.milerix.player.models.LanguageModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * The target is cast again on each click, so a target of the wrong class for the kind throws
     * ClassCastException.
     */
    public final Object target;

    public DialogClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        if (kind == 3) {
            CatchUpPlayerActivity catchUpPlayerActivity = (CatchUpPlayerActivity) target;
            // Kind 3 toggles the controls. When it shows them, it removes any queued hide runnable
            // before scheduling a new one, so only one hide is pending. Hiding them leaves the
            // queue untouched.
            if (catchUpPlayerActivity.controlsLayout.getVisibility() == View.GONE) {
                catchUpPlayerActivity.controlsLayout.setVisibility(View.VISIBLE);
                catchUpPlayerActivity.handler.removeCallbacks(catchUpPlayerActivity.hideControlsRunnable);
                catchUpPlayerActivity.scheduleHideControls();
            } else {
                catchUpPlayerActivity.controlsLayout.setVisibility(View.GONE);
            }
        } else if (kind == 4) {
            ChangePlaylistActivity activity = (ChangePlaylistActivity) target;
            // Any exception from building or starting the VIEW intent, such as no app handling the
            // URI, is swallowed, and the click then has no effect.
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(ChangePlaylistActivity.WEBSITE_URL));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            } catch (Exception e) {
            }
        } else if (kind == 5) {
            // Kind 5 only finishes the season screen.
            SeasonActivity activity = (SeasonActivity) target;
            activity.finish();
        } else if (kind == 6) {
            // Kind 6 only shows hidden controls and schedules their hiding. A click while they are
            // visible does nothing, and no queued runnable is removed first.
            MovieMobilePlayer movieMobilePlayer = (MovieMobilePlayer) target;
            if (movieMobilePlayer.controlsLayout.getVisibility() == View.GONE) {
                movieMobilePlayer.controlsLayout.setVisibility(View.VISIBLE);
                movieMobilePlayer.scheduleHideControls();
            }
        } else if (kind == 7) {
            ((AccountFragment) target).dismiss();
        } else if (kind == 8) {
            ((ConnectFragment) target).dismiss();
        } else if (kind == 9) {
            ((ExitDialogFragment) target).callback.onConfirm();
        } else if (kind == 10) {
            ((StringChoiceFragment) target).dismiss();
        } else if (kind == 11) {
            LanguageFragment fragment = (LanguageFragment) target;
            // selectedIndex must be a valid index into the handler's languages list, or get throws
            // before anything is saved.
            int selectedIndex = fragment.selectedIndex;
            LanguageHandler handler = (LanguageHandler) fragment.listener;
            SettingActivity activity = handler.activity;
            List<LanguageModel> languages = handler.languages;
            // The steps run in this order: save the code, reload the words, rebuild the items,
            // then refresh the adapter. The dialog is dismissed only after all of them.
            activity.prefs.setLanguageCode(languages.get(selectedIndex).getCode());
            // Reload the translated words and rebuild the settings list
            activity.words = AppHelper.getWordModels(activity);
            List<ListItem> items = activity.buildSettingItems(activity.words);
            activity.settingItems = (ArrayList) items;
            ListItemAdapter settingAdapter = activity.settingAdapter;
            // The adapter gets the same list that is now stored as settingItems, and
            // notifyDataSetChanged redraws every row.
            settingAdapter.items = items;
            settingAdapter.notifyDataSetChanged();
            fragment.dismiss();
        } else if (kind == 12) {
            LiveSortFragment fragment = (LiveSortFragment) target;
            // The listener runs with the fragment's current index before dismiss is called.
            fragment.callback.onOptionSelected(fragment.selectedIndex);
            fragment.dismiss();
        } else if (kind == 13) {
            ((MovieInfoFragment) target).dismiss();
        } else if (kind == 14) {
            ExitFragment fragment = (ExitFragment) target;
            // The cancel is reported before dismiss. The kind 9 confirm path calls no dismiss.
            fragment.listener.onCancel();
            fragment.dismiss();
        } else {
            ((RenameFragment) target).dismiss();
        }
    }
}
