package com.milerix.player.models;

import java.util.List;

/**
 * The panel's app info for this device (Gson model): its playlists and its trial state. is_trial
 * is 1 for a trial and 2 for an activated device; expiredDate is yyyy-MM-dd; price is a number
 * without currency. apk_link is the APK of the update the panel offers to an older app version
 * (absent when the app is current); it is kept with the rest and read as an UpdateModel.
 */
public class AppInfoModel {
    private List<UrlModel> result;
    private String expiredDate;
    private int is_trial;
    private boolean is_google_pay;
    private String device_key;
    private String price;
    private String apk_link;

    public List<UrlModel> getResult() {
        return result;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public int getIs_trial() {
        return is_trial;
    }

    public boolean isIs_google_pay() {
        return is_google_pay;
    }

    public String getDevice_key() {
        return device_key;
    }

    public String getPrice() {
        return price;
    }

    /**
     * One playlist of the device: an Xtream-style account (url is the server, with username and
     * password) or, when username is empty, an M3U URL. is_protected "1" means the panel refuses
     * to edit it.
     */
    public static class UrlModel {
        private String id;
        private String name;
        private String url;
        private String username;
        private String password;
        private String is_protected;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }

        public String getIs_protected() {
            return is_protected;
        }
    }
}
