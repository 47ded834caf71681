package com.milerix.player.models;

/**
 * A live channel (Gson model, stored in Realm; queried by "name").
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
    private boolean is_recent;
    /** When the channel was last marked recent (a rising stamp); the recent list is newest first. */
    private long recent_time;
    /** When the provider added the channel (epoch seconds, as the provider writes them). */
    private String added;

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

    public boolean is_recent() {
        return is_recent;
    }

    public long getRecent_time() {
        return recent_time;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public void setIs_locked(boolean is_locked) {
        this.is_locked = is_locked;
    }

    public void setIs_recent(boolean is_recent) {
        this.is_recent = is_recent;
    }

    public void setRecent_time(long recent_time) {
        this.recent_time = recent_time;
    }
}
