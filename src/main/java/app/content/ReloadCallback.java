package app.content;

/**
 * Told that stored data changed, so the receiver reloads what it shows.
 */
public interface ReloadCallback {
    void reloadData();
}
