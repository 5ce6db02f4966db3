/*
 * Tap callback with the view, the Movie and its position; SeriesActivity uses only the Movie.
 */
package com.elririx.faststream.interfaces;

import android.view.View;

import com.elririx.faststream.models.Movie;

public interface IOnMovieClicked {
    void onMovieClicked(View view, Movie movie, int position);
}
