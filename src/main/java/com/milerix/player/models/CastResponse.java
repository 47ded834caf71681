package com.milerix.player.models;

import java.util.List;

/**
 * The cast of a movie (Gson model).
 */
public class CastResponse {
    private List<CastModel> cast;

    public List<CastModel> getCast() {
        return cast;
    }
}
