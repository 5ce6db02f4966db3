/*
 * Static helpers over the single Realm that Application returns, for queries, transactional
 * writes, deletes and id generation. All except clearAll and deleteTable are synchronized on the
 * class. The write helpers skip an object that is non-null but no longer valid. genRealmID and
 * getLastObject both work through the maximum of the "id" field.
 */
package com.elririx.faststream.utils;

import com.elririx.faststream.Application;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;

import java.util.List;

public class RealmUtils {
    private static final String ID = "id";

    public static synchronized Realm getRealmInstance() {
        return Application.getInstance().getRealm();
    }

    /**
     * True only for a non-null object that is no longer valid; null gives false, so callers still
     * go ahead with a null object.
     */
    public synchronized static boolean isInvalid(RealmObject realmObject) {
        return realmObject != null && !realmObject.isValid();
    }

    public static synchronized <T extends RealmObject> RealmQuery<T> where(Class<T> tClass) {
        return getRealmInstance().where(tClass);
    }

    public static synchronized void deleteRealmObject(final RealmObject object) {
        if (isInvalid(object)) return;
        // executeTransaction commits when the lambda returns and cancels the transaction if it
        // throws, then passes the exception on.
        getRealmInstance().executeTransaction(realm -> object.deleteFromRealm());
    }

    public static synchronized <T extends RealmObject> void copyToRealmOrUpdateList(final List<T> list) {
        // Each element gets its own transaction, unless the caller already has one open; then all
        // of them join that one.
        for (final T object : list) RealmUtils.copyToRealmOrUpdate(object);
    }

    public static synchronized void copyToRealmOrUpdate(final RealmObject object) {
        // Inside an open transaction the copy runs directly, because executeTransaction cannot be
        // nested. A failure reaches the caller.
        if (isInvalid(object)) return;
        if (getRealmInstance().isInTransaction()) {
            getRealmInstance().copyToRealmOrUpdate(object);
            return;
        }
        getRealmInstance().executeTransaction(realm -> realm.copyToRealmOrUpdate(object));
    }

    public static synchronized void copyToRealm(RealmObject object) {
        if (isInvalid(object)) return;

        // Plain copyToRealm does not update, so an object whose primary key already exists makes
        // Realm throw instead of overwriting.
        getRealmInstance().executeTransaction(realm -> realm.copyToRealm(object));
    }

    public synchronized static void closeRealm() {
        Realm realm = getRealmInstance();
        if (realm == null) {
            return;
        }
        realm.close();
    }

    public synchronized static <T extends RealmObject> int genRealmID(Class<T> t) {
        // With a maximum id of 41 this returns 42; an empty table has no maximum (null), so it
        // returns 1.
        Integer lastId = getMaxValue(t, ID);
        return lastId != null ? lastId + 1 : 1;
    }

    public static synchronized <T extends RealmObject> Integer getMaxValue(Class<T> t, String key) {
        Number maxId = getRealmInstance().where(t).max(key);
        // Realm returns null for an empty table; otherwise the maximum is narrowed to int.
        return maxId == null ? null : maxId.intValue();
    }

    public static synchronized <T extends RealmObject> T getLastObject(Class<T> clz) {
        Integer maxId = getMaxValue(clz, ID);
        if (maxId == null) return null;
        // Looks up the object holding the largest id, and returns null when the table is empty.
        return RealmUtils.where(clz).equalTo(ID, maxId).findFirst();
    }

    public static void clearAll(){
        // deleteAll empties every table in this Realm; beginTransaction throws if a transaction is
        // already open.
        getRealmInstance().beginTransaction();
        getRealmInstance().deleteAll();
        getRealmInstance().commitTransaction();
    }

    public static <T extends RealmObject> void deleteTable(Class<T> t) {
        // Runs the query inside the transaction's own Realm and removes every row of that one
        // class.
        getRealmInstance().executeTransaction(realm -> realm.where(t).findAll().deleteAllFromRealm());
    }
}
