package callbacks;

import app.dialogs.PinDialogFragment;

import com.milerix.player.activities.SearchActivity;

/**
 * PIN result for a protected movie picked in search.
 */
public final class MoviePinCallback implements PinDialogFragment.PinListener {
    public final SearchActivity activity;
    public final String name;
    public final String streamId;

    public MoviePinCallback(SearchActivity activity, String name, String streamId) {
        this.activity = activity;
        this.name = name;
        this.streamId = streamId;
    }

    @Override
    public final void onPutPinCode() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onPinIncorrect() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onPinConfirmed() {
        throw new UnsupportedOperationException();
    }
}
