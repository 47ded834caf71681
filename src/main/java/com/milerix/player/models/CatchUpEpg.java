package com.milerix.player.models;

/**
 * One programme of a channel's EPG or catch-up table (Gson model, the provider's names: the title
 * and description come Base64-encoded, start and end as "yyyy-MM-dd HH:mm:ss", the timestamps in
 * seconds; now_playing and has_archive only in the catch-up table).
 */
public class CatchUpEpg {
    private String title;
    private String description;
    private String start;
    private String end;
    private long start_timestamp;
    private long stop_timestamp;
    private int has_archive;
    private int now_playing;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public long getStart_timestamp() {
        return start_timestamp;
    }

    public long getStop_timestamp() {
        return stop_timestamp;
    }

    public int getHas_archive() {
        return has_archive;
    }

    public int getNow_playing() {
        return now_playing;
    }

    /** How much of the programme has run by now, 0 to 100. */
    public int getProgress() {
        long length = stop_timestamp - start_timestamp;
        if (length <= 0) {
            return 0;
        }
        long run = System.currentTimeMillis() / 1000 - start_timestamp;
        return (int) Math.max(0, Math.min(100, run * 100 / length));
    }
}
