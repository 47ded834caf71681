package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import adapters.ListItemAdapter;
import data.ListItem;
import app.dialogs.AccountFragment;
import dialogs.ChoiceFragment;
import app.dialogs.ConnectFragment;
import app.dialogs.ExitDialogFragment;
import app.dialogs.ExitFragment;
import app.dialogs.LanguageFragment;
import app.dialogs.MovieInfoFragment;
import app.dialogs.RenameFragment;
import app.dialogs.StringChoiceFragment;
import handlers.LanguageHandler;
import helpers.AppHelper;
import textfield.ClearTextDelegate;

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

/**
 * Click handler for many dialogs and screens. The kind selects the branch, and target must be the
 * type that branch casts to. Any kind above 14, or a negative one, goes to the RenameFragment
 * branch.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            StyledPlayerControlView.SettingViewHolder holder = (StyledPlayerControlView.SettingViewHolder) target;
            StyledPlayerControlView controlView = holder.this$0;
            int f = holder.f();
            RecyclerView.Adapter adapter;
            // Only results 0 and 1 open a sub-list. Any other value dismisses the popup and
            // returns.
            if (f == 0) {
                adapter = controlView.q;
            } else if (f == 1) {
                adapter = controlView.s;
            } else {
                controlView.u.dismiss();
                return;
            }
            View anchor = controlView.J;
            // The sub-list needs this anchor. A null anchor throws NullPointerException here.
            Objects.requireNonNull(anchor);
            controlView.g(adapter, anchor);
        } else if (kind == 1) {
            ControlViewLayoutManager.handleClick((ControlViewLayoutManager) target, view);
        } else if (kind == 2) {
            // Does nothing when there is no edit text. When there is one, the icon state is
            // refreshed even if there was no text to clear.
            if (((ClearTextDelegate) target).editText != null) {
                ClearTextDelegate delegate = (ClearTextDelegate) target;
                if (delegate.editText.getText() != null) {
                    delegate.editText.getText().clear();
                }
                delegate.refreshIconState();
            }
        } else if (kind == 3) {
            CatchUpPlayerActivity catchUpPlayerActivity = (CatchUpPlayerActivity) target;
            // Taps toggle the controls. Showing them removes any queued hide before a new one is
            // scheduled.
            if (catchUpPlayerActivity.controlsLayout.getVisibility() == View.GONE) {
                catchUpPlayerActivity.controlsLayout.setVisibility(View.VISIBLE);
                catchUpPlayerActivity.handler.removeCallbacks(catchUpPlayerActivity.hideControlsRunnable);
                catchUpPlayerActivity.scheduleHideControls();
            } else {
                catchUpPlayerActivity.controlsLayout.setVisibility(View.GONE);
            }
        } else if (kind == 4) {
            ChangePlaylistActivity activity = (ChangePlaylistActivity) target;
            // Failures to start the intent, such as no app handling the URI, are ignored.
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(ChangePlaylistActivity.EMPTY_TEXT));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            } catch (Exception e) {
            }
        } else if (kind == 5) {
            SeasonActivity activity = (SeasonActivity) target;
            activity.finish();
        } else if (kind == 6) {
            MovieMobilePlayer movieMobilePlayer = (MovieMobilePlayer) target;
            // Taps here only show the controls and never hide them.
            if (movieMobilePlayer.controlsLayout.getVisibility() == View.GONE) {
                movieMobilePlayer.controlsLayout.setVisibility(View.VISIBLE);
                movieMobilePlayer.scheduleHideControls();
            }
        } else if (kind == 7) {
            ((AccountFragment) target).c0(false, false);
        } else if (kind == 8) {
            ((ConnectFragment) target).c0(false, false);
        } else if (kind == 9) {
            ((ExitDialogFragment) target).callback.onConfirm();
        } else if (kind == 10) {
            ((StringChoiceFragment) target).c0(false, false);
        } else if (kind == 11) {
            LanguageFragment fragment = (LanguageFragment) target;
            LanguageFragment.OnLanguageSelectedListener listener = fragment.listener;
            // selectedIndex must be a valid index into the handler's language list.
            int selectedIndex = fragment.selectedIndex;
            LanguageHandler handler = (LanguageHandler) listener;
            SettingActivity activity = (SettingActivity) handler.activity;
            List languages = (List) handler.languages;
            // The new code is stored before the words are reloaded and the settings list is
            // rebuilt from them.
            activity.preferenceHelper.setLanguageCode(((LanguageModel) languages.get(selectedIndex)).getCode());
            // Reload the translated words and rebuild the settings list
            activity.words = AppHelper.getWords(activity);
            List<ListItem> items = activity.buildSettingItems(activity.words);
            // buildSettingItems must return an ArrayList, or this cast throws.
            activity.settingItems = (ArrayList) items;
            ListItemAdapter settingAdapter = activity.settingAdapter;
            settingAdapter.items = items;
            settingAdapter.d();
            fragment.c0(false, false);
        } else if (kind == 12) {
            ChoiceFragment fragment = (ChoiceFragment) target;
            // The listener runs with the fragment's current index before c0 is called.
            fragment.listener.onItemSelected(fragment.selectedIndex);
            fragment.c0(false, false);
        } else if (kind == 13) {
            ((MovieInfoFragment) target).c0(false, false);
        } else if (kind == 14) {
            ExitFragment fragment = (ExitFragment) target;
            // The cancel is reported before c0. The kind 9 confirm path calls no c0.
            fragment.listener.onCancel();
            fragment.c0(false, false);
        } else {
            ((RenameFragment) target).c0(false, false);
        }
    }
}
