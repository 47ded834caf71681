package com.milerix.player.models;

/**
 * A movie a cast member played in (Gson model).
 */
public class MovieCreditModel {
    private String title;

    public String getTitle() {
        return title;
    }
}
