package com.milerix.player.models;

/**
 * A live, movie or series category (Gson model). Special ids: "resume_id", "all_id", "lock_id".
 */
public class CategoryModel {
    private String id;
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
