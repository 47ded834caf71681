package app.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import com.milerix.player.activities.mobile.LiveChannelMobileActivity;

/**
 * LiveChannelMobileActivity: filters the channel list by the text typed in its search field.
 */
public final class LiveMobileSearchWatcher implements TextWatcher {
    public final LiveChannelMobileActivity activity;

    public LiveMobileSearchWatcher(LiveChannelMobileActivity liveChannelMobileActivity) {
        this.activity = liveChannelMobileActivity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        throw new UnsupportedOperationException();
    }
}
