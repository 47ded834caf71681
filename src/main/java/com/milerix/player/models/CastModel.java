package com.milerix.player.models;

/**
 * A cast member of a movie (Gson model): the person's id, name and role.
 */
public class CastModel {
    private int id;
    private String name;
    private String character;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCharacter() {
        return character;
    }
}
