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

    /**
     * Done-callback of the repository writes that put the kept entries back on the resume lists: the
     * settings screen, where the clear happens, shows no resume list, so there is nothing to redraw.
     */
    @Override
    public final void onFavoritesUpdated() {
    }
}
