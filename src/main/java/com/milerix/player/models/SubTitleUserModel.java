package com.milerix.player.models;

/**
 * The subtitle service's login reply (Gson model): its token goes with every subtitle request.
 */
public class SubTitleUserModel {
    private String token;

    public String getToken() {
        return token;
    }
}
