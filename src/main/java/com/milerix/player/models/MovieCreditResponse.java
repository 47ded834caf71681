package com.milerix.player.models;

import java.util.List;

/**
 * The movies of a cast member (Gson model).
 */
public class MovieCreditResponse {
    private List<MovieCreditModel> cast;

    public List<MovieCreditModel> getCast() {
        return cast;
    }
}
