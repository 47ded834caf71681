package app.util;

import helper.ChannelRepository;

/**
 * Maps LTVApp.contentMode (1 live, 2 movies, 3 series) to the category search's adapter choice:
 * 1 movies, 2 series, 0 live.
 */
public final class ModeHelper {

    private ModeHelper() {
    }

    public static int modeFor(int contentMode) {
        switch (contentMode) {
            case ChannelRepository.MOVIES:
                return 1;
            case ChannelRepository.SERIES:
                return 2;
            default:
                return 0;
        }
    }
}
