package com.milerix.player.models;

/**
 * A series (Gson model, stored in the Realm stand-in).
 */
public class SeriesModel {
    private String name;
    private String series_id;
    private String category_id;
    private String category_name;

    public String getName() {
        return name;
    }

    public String getSeries_id() {
        return series_id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }
}
