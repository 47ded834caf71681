/*
 * Hands Gson the AppInfoModel type for parsing the start-up reply's app_info object.
 */
package com.milerix.player;

import com.milerix.player.models.AppInfoModel;

import com.google.gson.reflect.TypeToken;

class AppInfoTypeToken extends TypeToken<AppInfoModel> {
    public AppInfoTypeToken() {}
}
