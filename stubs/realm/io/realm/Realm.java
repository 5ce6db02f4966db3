/*
 * Stand-in for the io.realm database (its native library runs on Android devices only): an in-memory
 * store that keeps objects of each class by their primary key field "id", with only the members that
 * the app calls.
 */
package io.realm;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static Realm defaultInstance;

    private final Map<Class<?>, Map<Object, RealmObject>> tables = new LinkedHashMap<>();
    private boolean inTransaction;

    public interface Transaction {
        void execute(Realm realm);
    }

    /**
     * Opens a new, empty store for this process.
     */
    public static synchronized void init(Context context) {
        defaultInstance = new Realm();
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultInstance == null) {
            throw new IllegalStateException("Call Realm.init(Context) first");
        }
        return defaultInstance;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Realm cancels the transaction when execute throws, but this stub commits in finally, so
     * changes made before the exception stay.
     */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            commitTransaction();
        }
    }

    public synchronized void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        inTransaction = true;
    }

    public synchronized void commitTransaction() {
        inTransaction = false;
    }

    public synchronized boolean isInTransaction() {
        return inTransaction;
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        store(object, true);
        return object;
    }

    /**
     * Returns the same object rather than the managed copy Realm returns. A taken id throws
     * IllegalArgumentException here, where Realm throws its own primary key exception.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        store(object, false);
        return object;
    }

    public synchronized void deleteAll() {
        checkInTransaction();
        for (Map<Object, RealmObject> table : tables.values()) {
            for (RealmObject object : table.values()) {
                object.realm = null;
            }
        }
        tables.clear();
    }

    /**
     * Does nothing here, while Realm's close releases the instance.
     */
    public void close() {
    }

    private synchronized void store(RealmObject object, boolean update) {
        checkInTransaction();
        Object key = valueOf(object, "id");
        Map<Object, RealmObject> table = tables.computeIfAbsent(object.getClass(), c -> new LinkedHashMap<>());
        if (!update && table.containsKey(key)) {
            throw new IllegalArgumentException("Primary key value already exists: " + key);
        }
        RealmObject old = table.put(key, object);
        if (old != null && old != object) {
            old.realm = null;
        }
        object.realm = this;
    }

    synchronized void delete(RealmObject object) {
        checkInTransaction();
        Map<Object, RealmObject> table = tables.get(object.getClass());
        if (table != null) {
            table.remove(valueOf(object, "id"));
        }
        object.realm = null;
    }

    synchronized List<RealmObject> all(Class<?> clazz) {
        Map<Object, RealmObject> table = tables.get(clazz);
        return table == null ? new ArrayList<>() : new ArrayList<>(table.values());
    }

    private void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction");
        }
    }

    static Object valueOf(Object object, String fieldName) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Field not found: " + fieldName);
    }
}
