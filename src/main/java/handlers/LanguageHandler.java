package handlers;

import app.dialogs.LanguageFragment;

import com.milerix.player.activities.SettingActivity;
import com.milerix.player.models.LanguageModel;

import java.util.List;

/**
 * Listener of LanguageFragment: the settings screen and the languages the dialog lists.
 */
public final class LanguageHandler implements LanguageFragment.LanguageCallback {
    public final SettingActivity activity;
    public final List<LanguageModel> languages;

    public LanguageHandler(SettingActivity activity, List<LanguageModel> languages) {
        this.activity = activity;
        this.languages = languages;
    }
}
