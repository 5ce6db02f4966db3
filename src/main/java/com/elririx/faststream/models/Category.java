/*
 * A category with a numeric id and the name that CategoryAdapter shows; it is Serializable, so it
 * can be passed in an Intent extra.
 */
package com.elririx.faststream.models;

import java.io.Serializable;

public class Category implements Serializable {
    private int term_taxonomy_id;
    private String name;

    public int getTerm_taxonomy_id() {
        return term_taxonomy_id;
    }

    public String getName() {
        return name;
    }
}
