package app.events;

import io.realm.Realm;

/**
 * Writes a resume position into the store, run inside a Realm transaction.
 */
public interface ResumeUpdater {
    void execute(Realm realm);
}
