package com.milerix.player.models;

/**
 * The app update the panel offers (Gson model).
 */
public class UpdateModel {
    private String apk_link;

    public String getApk_link() {
        return apk_link;
    }
}
