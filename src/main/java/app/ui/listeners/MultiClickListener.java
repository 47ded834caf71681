/*
 * Routes a click to one action, picked by the kind given at construction, by casting the shared
 * target to the class that kind expects. A target of another class makes the click throw
 * ClassCastException. The actions include showing or hiding player controls, closing screens and
 * dialogs, and two form handlers. One form handler validates a parental password change and
 * submits it through ApiClient. The other adds or renames a custom group and keeps the saved group
 * names, the category list and the group grid in step. Each branch reads the target's fields at
 * click time, and the listener itself holds only kind and target.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import adapters.GroupAdapter;
import callbacks.AddChannelListener;
import app.listeners.ActionDispatcher;
import config.ApiConstants;
import app.dialogs.AccountFragment;
import dialogs.AddChannelFragment;
import app.dialogs.AddGroupFragment;
import app.dialogs.CategoryGroupFragment;
import app.dialogs.LiveSortFragment;
import app.dialogs.ExitFragment;
import app.dialogs.LanguageFragment;
import app.dialogs.DescriptionFragment;
import app.dialogs.ParentPasswordFragment;
import handlers.GroupNameHandler;
import app.utils.AppHelper;
import app.network.ApiClient;
import utils.CryptoUtils;
import utils.DeviceUtils;

import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.milerix.player.ActivityItemListener;
import com.milerix.player.MainActivity;
import com.milerix.player.activities.AddGroupActivity;
import com.milerix.player.activities.CatchUpActivity;
import com.milerix.player.activities.ChangePlaylistActivity;
import com.milerix.player.activities.HomeActivity;
import com.milerix.player.activities.mobile.LiveChannelMobileActivity;
import com.milerix.player.activities.mobile.SeriesMobilePlayer;
import com.milerix.player.apps.LTVApp;
import com.milerix.player.models.CategoryModel;
import com.yerseli.player9.R;

import java.util.ArrayList;
import java.util.List;

public final class MultiClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * The constructor does not check that this object matches the kind; a mismatch only shows up
     * as a failed cast on click.
     */
    public final Object target;

    public MultiClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // Kinds: 4 AddGroupActivity,
        // 5 CatchUpActivity, 6 LiveChannelMobileActivity, 7 SeriesMobilePlayer, 8 AccountFragment,
        // 9 AddGroupFragment, 10 DescriptionFragment, 11 CategoryGroupFragment, 12
        // LanguageFragment, 13 LiveSortFragment, 14 ParentPasswordFragment. Kinds 0 to 3 and every other
        // value fall through to the ExitFragment confirm at the innermost level.
                    if (kind != 4) {
                        if (kind != 5) {
                            if (kind != 6) {
                                if (kind != 7) {
                                    if (kind != 8) {
                                        if (kind != 9) {
                                            if (kind != 10) {
                                                if (kind != 11) {
                                                    if (kind != 12) {
                                                        if (kind != 13) {
                                                            if (kind != 14) {
                                                                ((ExitFragment) target).listener.onOk();
                                                            } else {
                                                                // Each check runs only if all earlier ones passed,
                                                                // so one click shows at most one error. Example:
                                                                // current password filled and new password 123 gives
                                                                // only the length error on the new field, and the
                                                                // confirm field is not checked yet.
                                                                ParentPasswordFragment fragment = (ParentPasswordFragment) target;
                                                                if (fragment.passwordInput.getText().toString().isEmpty()) {
                                                                    fragment.passwordInput.setError(fragment.words.getParent_pass_cant_empty());
                                                                } else if (fragment.newPasswordInput.getText().toString().isEmpty()) {
                                                                    fragment.newPasswordInput.setError(fragment.words.getNew_pass_cant_empty());
                                                                } else if (fragment.newPasswordInput.getText().toString().length() != 4) {
                                                                    fragment.newPasswordInput.setError(fragment.words.getNew_pass_length());
                                                                } else if (fragment.confirmInput.getText().toString().isEmpty()) {
                                                                    fragment.confirmInput.setError(fragment.words.getConfirm_pass_cant_empty());
                                                                } else if (!fragment.expectedPassword.equalsIgnoreCase(fragment.passwordInput.getText().toString())) {
                                                                    fragment.passwordInput.setError(fragment.words.getPass_incorrect());
                                                                } else if (fragment.newPasswordInput.getText().toString().equalsIgnoreCase(fragment.confirmInput.getText().toString())) {
                                                                    // expectedPassword is replaced before the request is
                                                                    // sent, so the payload below is built from the new
                                                                    // password.
                                                                    fragment.expectedPassword = fragment.newPasswordInput.getText().toString();

                                                                    // The payload combines the stored MAC address, the
                                                                    // new password, the stored device key and the
                                                                    // app-wide key. It passes through scramblePayload
                                                                    // before sending.
                                                                    String payload = CryptoUtils.createPayload(fragment.prefs.getMacAddress(), fragment.expectedPassword, fragment.prefs.getDeviceKey(), LTVApp.appKey);
                                                                    // Every value below derives from the device id.
                                                                    // timeHash, keyTimeHash and deviceTimeHash mix in the
                                                                    // current time, so they change on each click.
                                                                    // keyHash depends only on the device and the
                                                                    // playlist key, and deviceHash and deviceCode only on
                                                                    // the device.
                                                                    String timeHash = CryptoUtils.hash(DeviceUtils.getDeviceId(fragment.requireContext()) + System.currentTimeMillis() + System.currentTimeMillis() * 2L);
                                                                    String keyHash = CryptoUtils.hash(DeviceUtils.getDeviceId(fragment.requireContext()) + "___" + fragment.playlistKey);
                                                                    String keyTimeHash = CryptoUtils.hash(DeviceUtils.getDeviceId(fragment.requireContext()) + "___" + fragment.playlistKey + "__" + System.currentTimeMillis());
                                                                    String deviceTimeHash = CryptoUtils.hash(DeviceUtils.getDeviceId(fragment.requireContext()) + System.currentTimeMillis());
                                                                    String deviceHash = CryptoUtils.hash(DeviceUtils.getDeviceId(fragment.requireContext()));
                                                                    String deviceCode = CryptoUtils.encode(DeviceUtils.getDeviceId(fragment.requireContext()));
                                                                    // Each valid submit makes a fresh client from the
                                                                    // context and 3000. The request carries the
                                                                    // scrambled payload to the parent password URL, with
                                                                    // the six hash and code values as further arguments.
                                                                    ApiClient client = new ApiClient(fragment.requireContext(), 3000);
                                                                    client.sendRequest(CryptoUtils.scramblePayload(payload), ApiConstants.parentPasswordUrl, timeHash, keyHash, keyTimeHash, deviceTimeHash, deviceHash, deviceCode);
                                                                    // The fragment becomes the client's callback right
                                                                    // after sendRequest has been called.
                                                                    client.callback = fragment;
                                                                } else {
                                                                    // Reached only when every other check passed but new
                                                                    // and confirm differ, so the error goes on the
                                                                    // confirm field.
                                                                    fragment.confirmInput.setError(fragment.words.getConfirm_pass_not_matched());
                                                                }
                                                            }
                                                        } else {
                                                            ((LiveSortFragment) target).dismiss();
                                                        }
                                                    } else {
                                                        ((LanguageFragment) target).dismiss();
                                                    }
                                                } else {
                                                    ((CategoryGroupFragment) target).dismiss();
                                                }
                                            } else {
                                                // Kind 10 hands the choice to the MainActivity
                                                // behind the fragment's listener, which must be an
                                                // ActivityItemListener. That listener's mode picks
                                                // the action.
                                                DescriptionFragment fragment = (DescriptionFragment) target;
                                                final ActivityItemListener itemListener = (ActivityItemListener) fragment.listener;
                                                int mode = itemListener.mode;
                                                MainActivity activity = itemListener.activity;
                                                // Mode -1 is the expired trial's dialog. On TV the activity
                                                // handles it. Elsewhere a VIEW intent for
                                                // ChangePlaylistActivity.WEBSITE_URL is started in a
                                                // fresh task that is kept out of recents.
                                                if (mode == -1) {
                                                    if (AppHelper.isTvDevice(activity)) {
                                                        activity.handlePositiveChoice();
                                                    } else {
                                                        // Any failure to start the intent, such as no app
                                                        // handling the URI, is swallowed, and execution
                                                        // continues to dismiss() below.
                                                        try {
                                                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(ChangePlaylistActivity.WEBSITE_URL));
                                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                            activity.startActivity(intent);
                                                        } catch (Exception exception) {
                                                        }
                                                    }
                                                } else {
                                                    // Every mode other than -1 goes to
                                                    // handleOtherChoice, with no TV check.
                                                    activity.handleOtherChoice();
                                                }
                                                // Runs on every path of this kind, including after
                                                // an intent start that failed.
                                                fragment.dismiss();
                                            }
                                        } else {
                                            // A name that is empty after trimming, such as three
                                            // spaces, is ignored with no message. The trimmed name
                                            // is what gets checked and stored, so " News " is
                                            // saved as News.
                                            AddGroupFragment fragment = (AddGroupFragment) target;
                                            if (!fragment.nameInput.getText().toString().trim().isEmpty()) {
                                                String name = fragment.nameInput.getText().toString().trim();
                                                // The duplicate test is a contains call on the
                                                // fragment's list. On a duplicate only a short toast
                                                // appears, and nothing is saved or dismissed.
                                                if (fragment.groupNames.contains(name)) {
                                                    Toast.makeText(fragment.requireContext(), fragment.words.getStr_contain_this_name(), Toast.LENGTH_SHORT).show();
                                                } else {
                                                    // The name is added and saved through the fragment's
                                                    // prefs before the activity is touched, on both the
                                                    // rename and the add path.
                                                    fragment.groupNames.add(name);
                                                    fragment.prefs.saveGroupNames(fragment.groupNames);
                                                    // The listener must be a GroupNameHandler. Its
                                                    // isRename flag decides between renaming the group
                                                    // at the activity's currentPosition and appending a
                                                    // new group.
                                                    GroupNameHandler handler = (GroupNameHandler) fragment.listener;
                                                    AddGroupActivity activity = handler.activity;
                                                    boolean isRename = handler.isRename;
                                                    // The dialog is dismissed through the activity's own
                                                    // reference before any list is rebuilt.
                                                    activity.addGroupDialog.dismiss();
                                                    if (isRename) {
                                                        // Move the channels of the renamed group and update its category entry
                                                        List<String> channels = activity.settings.getGroupChannelNames(activity.groupNames.get(activity.currentPosition));
                                                        activity.settings.saveGroupChannels(name, channels);
                                                        activity.settings.removeGroup(activity.groupNames.get(activity.currentPosition));
                                                        List categories = activity.settings.getCategories();
                                                        ArrayList updatedCategories = new ArrayList<>(categories);
                                                        // Only the first category whose name matches the old
                                                        // group name, ignoring case, is replaced. Its new id
                                                        // comes from its index: index 2 gives (2+1)*1000 =
                                                        // 3000. With no match the copied list is persisted
                                                        // unchanged.
                                                        for (int i = 0; i < categories.size(); i++) {
                                                            if (((CategoryModel) categories.get(i)).getName().equalsIgnoreCase(activity.groupNames.get(activity.currentPosition))) {
                                                                String categoryId = String.valueOf((i + 1) * 1000);
                                                                updatedCategories.set(i, new CategoryModel(categoryId, name));
                                                                break;
                                                            }
                                                        }
                                                        ApiConstants.persist(updatedCategories, activity);
                                                        // Only now is the old name replaced in the list, and
                                                        // the adapter and grid keep the same row selected.
                                                        activity.groupNames.set(activity.currentPosition, name);
                                                        activity.groupAdapter.setItems(activity.groupNames, activity.currentPosition);
                                                        activity.groupGridView.setSelectedPosition(activity.currentPosition);
                                                        List<String> allGroups = activity.groupNames;
                                                        // The first two entries are left out of what is
                                                        // saved; these are the slots the add path fills with
                                                        // the add-group and favorite labels. subList needs
                                                        // at least two entries or it throws.
                                                        List<String> customGroups = allGroups.subList(2, allGroups.size());
                                                        activity.settings.saveGroupNames(customGroups);
                                                        // Returning here skips the add-path refresh below.
                                                        return;
                                                    }
                                                    activity.groupNames = new ArrayList<>();
                                                    // The group names and categories are reloaded from
                                                    // the activity's settings, and the new category's id
                                                    // and position below are derived from the reloaded
                                                    // custom-group count.
                                                    activity.groupNames = activity.settings.getCustomGroups();
                                                    activity.categories = activity.settings.getCategories();
                                                    // The id and the insert index both come from the
                                                    // custom-group count n. With n = 3 the id is
                                                    // 3*1000+5000 = 8000 and the category goes in at
                                                    // index 3+4 = 7. categories must therefore have at
                                                    // least n+4 entries, or add throws.
                                                    String categoryId = String.valueOf(activity.groupNames.size() * 1000 + 5000);
                                                    activity.categories.add(activity.groupNames.size() + 4, new CategoryModel(categoryId, name));
                                                    ApiConstants.persist(activity.categories, activity);
                                                    // The two fixed labels go in front only after the
                                                    // categories are saved, so they never reach the
                                                    // category list. The last entry, which the adapter
                                                    // and grid select, sits at size minus one after both
                                                    // labels are counted.
                                                    activity.groupNames.add(0, activity.words.getAdd_group());
                                                    activity.groupNames.add(1, activity.words.getFavorite());
                                                    GroupAdapter groupAdapter = activity.groupAdapter;
                                                    List<String> groups = activity.groupNames;
                                                    groupAdapter.setItems(groups, groups.size() - 1);
                                                    activity.groupGridView.setSelectedPosition(activity.groupNames.size() - 1);
                                                    // Off TV, the new last row also becomes
                                                    // currentPosition and the channel adapter gets an
                                                    // empty list. On TV both are left as they were.
                                                    if (!AppHelper.isTvDevice(activity)) {
                                                        activity.currentPosition = activity.groupNames.size() - 1;
                                                        activity.channelAdapter.setItems(new ArrayList<>());
                                                    }
                                                    // The channel panel is shown if it was hidden, on TV
                                                    // and off TV alike.
                                                    if (activity.channelLayout.getVisibility() == View.GONE) {
                                                        activity.channelLayout.setVisibility(View.VISIBLE);
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        ((HomeActivity) ((ActionDispatcher) ((AccountFragment) target).listener).target).accountFragment.dismiss();
                                    }
                                } else {
                                    // Kind 7 only hides. When the controls are visible, the
                                    // pending hide runnable is removed first so it cannot fire
                                    // later, and then the layout is hidden. A click on hidden
                                    // controls does nothing.
                                    SeriesMobilePlayer seriesMobilePlayer = (SeriesMobilePlayer) target;
                                    if (seriesMobilePlayer.controlsLayout.getVisibility() == View.VISIBLE) {
                                        seriesMobilePlayer.handler.removeCallbacks(seriesMobilePlayer.hideControlsRunnable);
                                        seriesMobilePlayer.controlsLayout.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                // Kind 6 has three outcomes. Outside full screen the click only
                                // switches to full screen. In full screen with hidden controls it
                                // shows them and restarts the hide timer, removing any pending
                                // runnable first so only one is queued. In full screen with
                                // visible controls it does nothing.
                                LiveChannelMobileActivity liveChannelMobileActivity = (LiveChannelMobileActivity) target;
                                if (liveChannelMobileActivity.isFullScreen) {
                                    if (liveChannelMobileActivity.lyControl.getVisibility() == View.GONE) {
                                        liveChannelMobileActivity.lyControl.setVisibility(View.VISIBLE);
                                        liveChannelMobileActivity.handler.removeCallbacks(liveChannelMobileActivity.hideControlsRunnable);
                                        liveChannelMobileActivity.startHideControlsTimer();
                                    }
                                } else {
                                    liveChannelMobileActivity.isFullScreen = true;
                                    liveChannelMobileActivity.updateFullScreenLayout();
                                }
                            }
                        } else {
                            // Kind 5 returns RESULT_OK with an is_changed extra whose value is an
                            // empty string, then finishes the activity.
                            CatchUpActivity activity = (CatchUpActivity) target;
                            Intent intent = new Intent();
                            intent.putExtra("is_changed", "");
                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.finish();
                        }
                    } else {
                        // Kind 4 toggles the add-channel dialog by its tag. If one is already
                        // attached, a transaction removes it. Otherwise a new AddChannelFragment
                        // is shown with the activity's current group name and position and an
                        // AddChannelListener for the activity.
                        AddGroupActivity activity = (AddGroupActivity) target;
                        FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                        // The same tag string is used here for lookup and below for show, so the
                        // two must stay equal for the toggle to find the open dialog.
                        Fragment existing = fragmentManager.findFragmentByTag("fragment_add_channel");
                        if (existing != null) {
                            transaction.remove(existing);
                            transaction.commit();
                        } else {
                            String groupName = activity.currentGroup;
                            int groupPosition = activity.currentPosition;
                            AddChannelFragment addChannelFragment = new AddChannelFragment();
                            addChannelFragment.groupName = groupName;
                            addChannelFragment.groupPosition = groupPosition;
                            addChannelFragment.listener = new AddChannelListener(activity);
                            addChannelFragment.show(fragmentManager, "fragment_add_channel");
                        }
                    }
    }
}
