/*
 * Holds one movie's resume entry: its name, tmdb id, the position where playback stopped and its
 * pro value, all set by the constructor and only read afterwards.
 */
package com.milerix.player.models;

/**
 * A movie's resume entry (Gson model).
 */
public class ResumeModel {
    private String name;
    private String tmdb_id;
    private long last_position;
    private int pro;

    /**
     * Sets every field at once, and the class has no setters, so changing an entry means building
     * a new one.
     */
    public ResumeModel(String name, String tmdb_id, long last_position, int pro) {
        this.name = name;
        this.tmdb_id = tmdb_id;
        this.last_position = last_position;
        this.pro = pro;
    }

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
