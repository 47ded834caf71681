package com.milerix.player;

import com.milerix.player.models.LanguageModel;

import java.util.List;

import types.TypeHolder;

/**
 * Subclassing keeps the full List<LanguageModel> type readable at runtime, which a class literal
 * cannot express.
 */
class LanguageListTypeToken extends TypeHolder<List<LanguageModel>> {
    public LanguageListTypeToken() {}
}
