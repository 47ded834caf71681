package com.milerix.player.models;

/**
 * An episode of a series (Gson model).
 */
public class EpisodeModel {
}
