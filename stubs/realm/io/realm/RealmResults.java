/*
 * Stand-in for io.realm.RealmResults: a snapshot list of query results (see Realm.java).
 */
package io.realm;

import java.util.ArrayList;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    RealmResults() {
    }

    public boolean deleteAllFromRealm() {
        for (E object : this) {
            object.deleteFromRealm();
        }
        boolean changed = !isEmpty();
        clear();
        return changed;
    }
}
