/*
 * Realm-stored record of a favourite, exposed through getters only. Any change to a stored record
 * needs a new object written with the three-argument constructor.
 */
package com.elririx.faststream.models;

import io.realm.RealmObject;

/**
 * A favourite movie, stored by its pid as id.
 */
public class ItemFavorite extends RealmObject {
    private int id;
    private String image;
    private String title;

    /**
     * Realm needs the public no-argument constructor to build instances as it reads them.
     */
    public ItemFavorite() {
    }

    public ItemFavorite(int id, String image, String title) {
        this.id = id;
        this.image = image;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
