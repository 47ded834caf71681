package com.milerix.player.models;

/**
 * A live channel (Gson model, stored in the Realm stand-in; queried by "name").
 */
public class EPGChannel {
    private int num;
    private String name;
    private String stream_id;
    private String stream_icon;
    private String url;
    private String category_id;
    private String category_name;
    private boolean is_locked;
    private boolean is_favorite;

    public int getNum() {
        return num;
    }

    public String getName() {
        return name;
    }

    public String getStream_id() {
        return stream_id;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public String getUrl() {
        return url;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public boolean is_locked() {
        return is_locked;
    }

    public boolean is_favorite() {
        return is_favorite;
    }
}
