package com.milerix.player;

import com.milerix.player.models.AppInfoModel;

import types.TypeHolder;

/**
 * Subclassing keeps AppInfoModel in the generic superclass, readable at runtime despite erasure.
 */
class AppInfoTypeToken extends TypeHolder<AppInfoModel> {
    public AppInfoTypeToken() {}
}
