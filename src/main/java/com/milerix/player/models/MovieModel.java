package com.milerix.player.models;

/**
 * A movie (Gson model, stored in the Realm stand-in; queried by "name").
 */
public class MovieModel {
    private String name;
    private String stream_id;
    private String category_id;
    private String category_name;
    private String url;
    private String extension;
    private boolean is_favorite;
    private boolean is_recent;
    private int pro;
    private long time;

    public String getName() {
        return name;
    }

    public String getStream_id() {
        return stream_id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getUrl() {
        return url;
    }

    public String getExtension() {
        return extension;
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
