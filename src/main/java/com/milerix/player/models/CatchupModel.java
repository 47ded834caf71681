package com.milerix.player.models;

import java.util.List;

/**
 * One day of a channel's catch-up table: the programmes of that day.
 */
public class CatchupModel {
    private List<CatchUpEpg> epgEvents;

    public List<CatchUpEpg> getEpgEvents() {
        return epgEvents;
    }
}
