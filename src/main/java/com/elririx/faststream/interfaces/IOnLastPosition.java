/*
 * Receives a list position; SeriesActivity answers it by asking for its next page.
 */
package com.elririx.faststream.interfaces;

public interface IOnLastPosition {
    void onLastPosition(int position);
}
