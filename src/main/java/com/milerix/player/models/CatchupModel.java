package com.milerix.player.models;

import java.util.List;

/**
 * One day of a channel's catch-up table: the day's name ("Tuesday"), its date ("Mar 5") and the
 * programmes of that day.
 */
public class CatchupModel {
    private String name;
    private String date;
    private List<CatchUpEpg> epgEvents;

    public CatchupModel(String name, String date, List<CatchUpEpg> epgEvents) {
        this.name = name;
        this.date = date;
        this.epgEvents = epgEvents;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public List<CatchUpEpg> getEpgEvents() {
        return epgEvents;
    }
}
