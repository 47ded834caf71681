package com.milerix.player.models;

/**
 * One programme of a channel's EPG or catch-up table (Gson model).
 */
public class CatchUpEpg {
    private String title;
    private String start;
    private int has_archive;
    private int now_playing;
    private int progress;

    public String getTitle() {
        return title;
    }

    public String getStart() {
        return start;
    }

    public int getHas_archive() {
        return has_archive;
    }

    public int getNow_playing() {
        return now_playing;
    }

    public int getProgress() {
        return progress;
    }
}
