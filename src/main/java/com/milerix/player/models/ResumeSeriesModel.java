package com.milerix.player.models;

/**
 * A series' resume entry (Gson model): the season and episode (positions in the season screen's
 * lists) and where in that episode playback stopped, of how long.
 */
public class ResumeSeriesModel {
    private String name;
    private int season_pos;
    private int episode_pos;
    private long last_position;
    private long duration;

    public ResumeSeriesModel(String name, int season_pos, int episode_pos, long last_position, long duration) {
        this.name = name;
        this.season_pos = season_pos;
        this.episode_pos = episode_pos;
        this.last_position = last_position;
        this.duration = duration;
    }

    public long getLast_position() {
        return last_position;
    }

    public long getDuration() {
        return duration;
    }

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
