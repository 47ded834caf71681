package com.milerix.player.models;

/**
 * An episode of a series, one entry of the "episodes" of the provider's get_series_info reply
 * (Gson model).
 */
public class EpisodeModel {
    private String id;
    private int episode_num;
    private int season;
    private String title;
    private String container_extension;

    public String getId() {
        return id;
    }

    public int getEpisode_num() {
        return episode_num;
    }

    public int getSeason() {
        return season;
    }

    public String getTitle() {
        return title;
    }

    public String getContainer_extension() {
        return container_extension;
    }
}
