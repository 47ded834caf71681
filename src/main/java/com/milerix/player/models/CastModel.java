package com.milerix.player.models;

/**
 * A cast member of a movie (Gson model).
 */
public class CastModel {
    private int id;

    public int getId() {
        return id;
    }
}
