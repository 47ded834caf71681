package com.milerix.player.models;

/**
 * A language the panel offers (Gson model).
 */
public class LanguageModel {
    private String code;

    public String getCode() {
        return code;
    }
}
