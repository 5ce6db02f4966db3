/*
 * Tap callback with an untyped item: CategoryAdapter passes a Category and PopupLinks a Link, so
 * each receiver casts according to the source.
 */
package com.elririx.faststream.interfaces;

public interface IOnItemClicked {
    void onItemClicked(Object object);
}
