package com.milerix.player.models;

import java.util.List;

/**
 * The panel's app info for this device (Gson model): its playlists and its trial state.
 */
public class AppInfoModel {
    private List<UrlModel> result;
    private String expiredDate;
    private int is_trial;
    private boolean is_google_pay;
    private String device_key;
    private String price;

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

    /** One playlist of the device. */
    public static class UrlModel {
        private String id;
        private String name;
        private String is_protected;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIs_protected() {
            return is_protected;
        }
    }
}
