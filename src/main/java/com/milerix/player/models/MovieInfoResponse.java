package com.milerix.player.models;

/**
 * A movie's details (Gson model).
 */
public class MovieInfoResponse {
    private String name;

    public String getName() {
        return name;
    }
}
