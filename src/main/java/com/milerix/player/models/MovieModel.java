package com.milerix.player.models;

import com.google.gson.annotations.SerializedName;

/**
 * A movie (Gson model, stored in Realm; queried by "name").
 */
public class MovieModel {
    private String name;
    private String stream_id;
    private String category_id;
    private String category_name;
    private String url;
    @SerializedName("container_extension")
    private String extension;
    private boolean is_favorite;
    private boolean is_recent;
    private int pro;
    private long time;
    /** When the movie was last marked recent (a rising stamp); the recent list is newest first. */
    private long recent_time;
    /** When the provider added the movie (epoch seconds, as the provider writes them). */
    private String added;

    public String getName() {
        return name;
    }

    public String getStream_id() {
        return stream_id;
    }

    public String getCategory_id() {
        return category_id;
    }

    /** The category's name; "" for an Xtream movie, whose stream list carries only the category id. */
    public String getCategory_name() {
        return category_name == null ? "" : category_name;
    }

    public String getUrl() {
        return url;
    }

    public String getExtension() {
        return extension;
    }

    public boolean is_favorite() {
        return is_favorite;
    }

    public boolean is_recent() {
        return is_recent;
    }

    public int getPro() {
        return pro;
    }

    public long getTime() {
        return time;
    }

    public long getRecent_time() {
        return recent_time;
    }

    public void setRecent_time(long recent_time) {
        this.recent_time = recent_time;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public void setIs_recent(boolean is_recent) {
        this.is_recent = is_recent;
    }

    public void setPro(int pro) {
        this.pro = pro;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
