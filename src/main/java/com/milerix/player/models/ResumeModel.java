package com.milerix.player.models;

/**
 * A movie's resume entry (Gson model).
 */
public class ResumeModel {
    private String name;
    private String tmdb_id;
    private long last_position;
    private int pro;

    public String getName() {
        return name;
    }

    public String getTmdb_id() {
        return tmdb_id;
    }

    public long getLast_position() {
        return last_position;
    }

    public int getPro() {
        return pro;
    }
}
