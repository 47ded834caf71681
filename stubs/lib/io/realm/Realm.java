// Stand-in for io.realm.Realm (Realm Java). The real library needs an Android native library and a
// bytecode plug-in, so it can't run on a JVM. This is a small in-memory replacement: one static list
// of objects per model class, with only the members the app calls.
package io.realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static final Map<Class<?>, List<Object>> TABLES = new HashMap<>();
    private static Realm defaultInstance;

    private boolean inTransaction;

    /** A block of writes run by executeTransaction. */
    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm() {
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultInstance == null) {
            defaultInstance = new Realm();
        }
        return defaultInstance;
    }

    static synchronized List<Object> table(Class<?> clazz) {
        return TABLES.computeIfAbsent(clazz, k -> new ArrayList<>());
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("The Realm is not in a write transaction");
        }
        inTransaction = false;
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException e) {
            inTransaction = false;
            throw e;
        }
    }
}
