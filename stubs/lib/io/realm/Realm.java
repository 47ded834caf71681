// Stand-in for io.realm.Realm (Realm Java). The real library needs an Android native library and a
// bytecode plug-in, so it can't run on a JVM. This is a small in-memory replacement: one static list
// of objects per model class, with only the members the app calls. Objects are stored as given (no
// managed copies); a commit bumps a version that tells RealmResults to re-run their query, so results
// stay live as in Realm. Async transactions run later on the calling thread's looper.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static final Map<Class<?>, List<Object>> TABLES = new HashMap<>();
    private static Realm defaultInstance;
    private static long version;

    private boolean inTransaction;

    /** A block of writes run by executeTransaction. */
    public interface Transaction {
        void execute(Realm realm);

        /** Called on the looper thread once an async transaction has been committed. */
        interface OnSuccess {
            void onSuccess();
        }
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

    static synchronized long version() {
        return version;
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
        synchronized (Realm.class) {
            version++;
        }
    }

    /** Stores the objects themselves (the stand-in keeps no managed copies) and returns them. */
    public <E> List<E> copyToRealm(Iterable<E> objects) {
        checkInTransaction();
        List<E> stored = new ArrayList<>();
        synchronized (Realm.class) {
            for (E object : objects) {
                table(object.getClass()).add(object);
                stored.add(object);
            }
        }
        return stored;
    }

    /** Deletes every stored object of the class. */
    public void delete(Class<?> clazz) {
        checkInTransaction();
        synchronized (Realm.class) {
            table(clazz).clear();
        }
    }

    /**
     * Runs the transaction later on this thread's looper (the main looper off a looper thread), then
     * onSuccess; the caller's code that follows still sees the data as it was before the write.
     */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        new Handler(looper).post(() -> {
            executeTransaction(transaction);
            if (onSuccess != null) {
                onSuccess.onSuccess();
            }
        });
    }

    private void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction");
        }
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
