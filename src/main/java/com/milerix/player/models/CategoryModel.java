package com.milerix.player.models;

import com.google.gson.annotations.SerializedName;

/**
 * A live, movie or series category (Gson model; the provider names its fields category_id and
 * category_name). Special ids: "resume_id", "all_id", "lock_id".
 */
public class CategoryModel {
    @SerializedName("category_id")
    private String id;
    @SerializedName("category_name")
    private String name;

    public CategoryModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
