/*
 * Stand-in for io.realm.RealmObject: an object is managed once it is stored and valid until it is
 * deleted (see Realm.java).
 */
package io.realm;

public abstract class RealmObject {
    Realm realm;
    private boolean deleted;

    public boolean isValid() {
        return !deleted;
    }

    public void deleteFromRealm() {
        if (realm == null) {
            throw new IllegalStateException("Object not managed by Realm");
        }
        realm.delete(this);
        deleted = true;
    }
}
