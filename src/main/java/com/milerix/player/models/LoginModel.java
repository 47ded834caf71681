package com.milerix.player.models;

/**
 * The IPTV account's user info (Gson model).
 */
public class LoginModel {
    private String username;
    private String active_cons;
    private String max_connections;
    private String exp_date;

    public String getUsername() {
        return username;
    }

    public String getActive_cons() {
        return active_cons;
    }

    public String getMax_connections() {
        return max_connections;
    }

    public String getExp_date() {
        return exp_date;
    }
}
