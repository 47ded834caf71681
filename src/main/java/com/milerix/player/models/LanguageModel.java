package com.milerix.player.models;

/**
 * A language the panel offers (Gson model): its code, its name and its words.
 */
public class LanguageModel {
    private String code;
    private String name;
    private WordModels words;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public WordModels getWords() {
        return words;
    }
}
