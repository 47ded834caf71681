/*
 * Keeps the generic List<LanguageModel> type for Gson, which parses the start-up reply's languages
 * array.
 */
package com.milerix.player;

import com.milerix.player.models.LanguageModel;

import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * Subclassing TypeToken keeps the List's element type at run time, which erasure would drop from a
 * plain List.class.
 */
class LanguageListTypeToken extends TypeToken<List<LanguageModel>> {
    public LanguageListTypeToken() {}
}
