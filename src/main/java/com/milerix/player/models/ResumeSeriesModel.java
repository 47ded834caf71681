package com.milerix.player.models;

/**
 * A series' resume entry (Gson model).
 */
public class ResumeSeriesModel {
    private String name;
    private int season_pos;
    private int episode_pos;

    public String getName() {
        return name;
    }

    public int getSeason_pos() {
        return season_pos;
    }

    public int getEpisode_pos() {
        return episode_pos;
    }
}
