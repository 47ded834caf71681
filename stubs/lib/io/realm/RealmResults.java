// Stand-in for io.realm.RealmResults (Realm Java): the rows a RealmQuery found in the Realm stand-in's
// in-memory list, as a read-only list (a snapshot, not a live view).
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {
    private final List<E> rows;

    RealmResults(List<E> rows) {
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }
}
