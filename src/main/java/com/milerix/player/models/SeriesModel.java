package com.milerix.player.models;

/**
 * A series (Gson model, stored in Realm).
 */
public class SeriesModel {
    private String name;
    private String series_id;
    private String category_id;
    private String category_name;
    private boolean is_favorite;
    private boolean is_recent;
    private int season_pos;
    private int episode_pos;
    /** When the series was last marked recent (a rising stamp); the recent list is newest first. */
    private long recent_time;
    /** When the provider last changed the series (epoch seconds, as the provider writes them). */
    private String last_modified;

    public String getName() {
        return name;
    }

    public String getSeries_id() {
        return series_id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public boolean is_favorite() {
        return is_favorite;
    }

    public boolean is_recent() {
        return is_recent;
    }

    public int getSeason_pos() {
        return season_pos;
    }

    public int getEpisode_pos() {
        return episode_pos;
    }

    public long getRecent_time() {
        return recent_time;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public void setIs_recent(boolean is_recent) {
        this.is_recent = is_recent;
    }

    public void setSeason_pos(int season_pos) {
        this.season_pos = season_pos;
    }

    public void setEpisode_pos(int episode_pos) {
        this.episode_pos = episode_pos;
    }

    public void setRecent_time(long recent_time) {
        this.recent_time = recent_time;
    }
}
