// Stand-in for io.realm.RealmResults (Realm Java): the rows a RealmQuery found in the Realm
// stand-in's in-memory list, as a read-only list. Like Realm's results it is live: after a
// committed write it re-runs its query, so it shows the rows as they are now.
package io.realm;

import java.util.AbstractList;
import java.util.List;
import java.util.function.Supplier;

public class RealmResults<E> extends AbstractList<E> {
    private final Supplier<List<E>> query;
    private List<E> rows;
    private long version = -1;

    RealmResults(Supplier<List<E>> query) {
        this.query = query;
    }

    private List<E> rows() {
        long current = Realm.version();
        if (rows == null || version != current) {
            rows = query.get();
            version = current;
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }
}
