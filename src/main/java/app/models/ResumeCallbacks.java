package app.models;

import helper.ReloadListener;

/**
 * Shared done-callbacks for the resume entries that are written back after a clear.
 */
public final class ResumeCallbacks implements ReloadListener {
    public static final ResumeCallbacks movieResume = new ResumeCallbacks(0);
    public static final ResumeCallbacks seriesResume = new ResumeCallbacks(1);
    public final int kind;

    public ResumeCallbacks(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onFavoritesUpdated() {
        throw new UnsupportedOperationException();
    }
}
