/*
 * Lists the movies saved as favorites in a two-column grid and lets the user open one or toggle
 * its favorite mark. Favorites are read from the Realm store as ItemFavorite rows and turned into
 * Movie objects in a list the adapter shares, and a native ad adapter wraps the movie adapter.
 * Clicking the favorite icon goes through Utils.like and then reloads the whole list.
 */
package com.elririx.faststream.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elririx.faststream.Application;
import com.elririx.faststream.R;
import com.elririx.faststream.adapters.FBNativeAdAdapter;
import com.elririx.faststream.adapters.MovieAdapter;
import com.elririx.faststream.interfaces.IOnLastPosition;
import com.elririx.faststream.interfaces.IOnMovieClicked;
import com.elririx.faststream.models.ItemFavorite;
import com.elririx.faststream.models.Movie;
import com.elririx.faststream.utils.RealmUtils;
import com.elririx.faststream.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class FavoriteActivity extends BaseActivity implements IOnLastPosition, IOnMovieClicked {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.llLoadmore)
    LinearLayout llLoadmore;
    private MovieAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so refilling it and calling
     * notifyDataSetChanged is how the grid updates.
     */
    private List<Movie> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        ButterKnife.bind(this);
        data.clear();
        adapter = new MovieAdapter(this, data);
        adapter.setiOnLastPosition(this);
        adapter.setiOnMovieClicked(this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // A native ad is placed after every four movie items and spans the full grid row, using
        // the placement id from getReward.
        FBNativeAdAdapter mFBNativeAdAdapter = FBNativeAdAdapter.Builder.with(Application.getInstance().getAds().getReward(), adapter)
                .adItemInterval(4).enableSpanRow(layoutManager).build();
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(mFBNativeAdAdapter);
        getData();
    }

    private void getData() {
        // Clearing first keeps repeated reloads from duplicating entries.
        data.clear();
        convertToMovie(RealmUtils.where(ItemFavorite.class).findAll());
        adapter.notifyDataSetChanged();
    }

    private void convertToMovie(List<ItemFavorite> itemFavorites) {
        for (ItemFavorite item : itemFavorites) {
            // Only id, image and title are stored per favorite; the type is fixed to "movie".
            data.add(new Movie(item.getId(), item.getImage(), item.getTitle(), "movie"));
        }
    }

    @OnClick({R.id.ivBack, R.id.ivSettings})
    void onClicked(View v) {
        switch (v.getId()) {
            case R.id.ivBack: {
                finish();
                break;
            }
            case R.id.ivSettings: {
                openSettings();
                break;
            }
        }
    }

    private void openSettings() {
        startActivity(SettingsActivity.class);
    }

    private void startActivity(Class<?> newActivity) {
        startActivity(new Intent(this, newActivity));
    }

    @Override
    public void onLastPosition(int lastposition) {

    }

    @Override
    public void onMovieClicked(View v, Movie movie, int position) {
        if (v.getId() == R.id.ivFavorite) {
            // Reloading right after the toggle makes the grid match whatever Utils.like changed in
            // the store.
            Utils.like(movie);
            getData();
        } else {
            // DetailActivity fetches the full record itself, so the partial Movie built from the
            // favorite row is enough.
            DetailActivity.start(this, movie);
        }
    }
}
