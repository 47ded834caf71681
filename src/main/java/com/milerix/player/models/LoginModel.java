package com.milerix.player.models;

/**
 * The IPTV account's user info: the user_info object of the provider's account reply (Gson model).
 */
public class LoginModel {
    /** 1 for an accepted login, 0 when the provider refuses the user name or password. */
    private int auth;
    private String status;
    private String username;
    private String active_cons;
    private String max_connections;
    private String exp_date;

    public int getAuth() {
        return auth;
    }

    public String getStatus() {
        return status;
    }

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
