package com.milerix.player.models;

/**
 * A movie a cast member played in (Gson model): its title, the role and the release date.
 */
public class MovieCreditModel {
    private String title;
    private String character;
    private String release_date;

    public String getTitle() {
        return title;
    }

    public String getCharacter() {
        return character;
    }

    public String getRelease_date() {
        return release_date;
    }
}
