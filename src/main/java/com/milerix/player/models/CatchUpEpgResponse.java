package com.milerix.player.models;

import java.util.List;

/**
 * The EPG reply of the IPTV provider (Gson model).
 */
public class CatchUpEpgResponse {
    private List<CatchUpEpg> epg_listings;

    public List<CatchUpEpg> getEpg_listings() {
        return epg_listings;
    }
}
