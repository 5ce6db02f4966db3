/*
 * Pages through one series' season-1 episodes in a two-column grid that is wrapped by an ad
 * adapter. onCreate wires the adapters and asks for page 1. A pull to refresh asks for page 1
 * again, and the adapter's last-position callback asks for the next page while canLoadmore holds
 * and no request is pending. Each getData call numbers its request and moves page, and both of its
 * callbacks end in afterGetData, which clears the loading flags and redraws the grid. page,
 * currentType, lastRequest and loading are shared state between getData, its callbacks and
 * onLastPosition.
 */
package com.elririx.faststream.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.elririx.faststream.Application;
import com.elririx.faststream.R;
import com.elririx.faststream.adapters.FBNativeAdAdapter;
import com.elririx.faststream.adapters.MovieAdapter;
import com.elririx.faststream.globals.Constant;
import com.elririx.faststream.interfaces.IOnLastPosition;
import com.elririx.faststream.interfaces.IOnMovieClicked;
import com.elririx.faststream.interfaces.IOnVolleyRequest;
import com.elririx.faststream.models.Movie;
import com.elririx.faststream.requests.UserRequests;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The episodes of one series (season 1) in the two-column grid, paged like CategoryActivity. A tap
 * on an episode opens DetailActivity.
 */
public class SeriesActivity extends BaseActivity implements IOnMovieClicked, IOnLastPosition {
    /**
     * Intent extra key: start stores the Movie under it and onCreate reads it back.
     */
    private static String SERIES = "series";
    private static final int SEASON = 1;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.llLoadmore)
    LinearLayout llLoadmore;
    private List<Movie> data = new ArrayList<>();
    private MovieAdapter adapter;
    private Movie series;
    /**
     * Kind of the latest getData call. Answers to older requests are dropped, so when a callback
     * runs, this value matches the request that answered and tells it whether to replace or
     * append.
     */
    private int currentType = Constant.GET_DATA.GET;
    // Numbers the requests; an answer to any but the latest is dropped.
    private int lastRequest = 0;
    // Set while the latest request is pending, so that binding the last cell asks for no more.
    private boolean loading = false;
    /**
     * Only a successful answer changes this: it becomes false once a page comes back shorter than
     * ITEMS_PER_PAGE, and only a later full page sets it back to true.
     */
    private boolean canLoadmore = true;
    /**
     * One-based page number sent with each request.
     */
    private int page = 1;

    public static void start(Context context, Movie series) {
        Intent intent = new Intent(context, SeriesActivity.class);
        // Movie implements Serializable, so the putExtra overload for Serializable values carries
        // it.
        intent.putExtra(SERIES, series);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series);
        ButterKnife.bind(this);

        // Precondition: the activity was launched through start, so the extra is present and holds
        // a Movie.
        series = (Movie) getIntent().getExtras().get(SERIES);
        tvTitle.setText(series.getTitle());

        data.clear();
        adapter = new MovieAdapter(this, data);
        adapter.setiOnMovieClicked(this);
        adapter.setiOnLastPosition(this);

        GridLayoutManager manager = new GridLayoutManager(this, 2);
        // Wraps the movie adapter so that an ad row with the reward placement id follows every 4
        // episodes. enableSpanRow makes those rows span both columns. The grid gets the wrapper,
        // while this activity keeps notifying the inner adapter, whose changes the wrapper
        // follows.
        FBNativeAdAdapter mAdapter = FBNativeAdAdapter.Builder
                .with(Application.getInstance().getAds().getReward(), adapter)
                .adItemInterval(4)
                .enableSpanRow(manager)
                .build();
        rv.setLayoutManager(manager);
        rv.setAdapter(mAdapter);

        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData(Constant.GET_DATA.GET);
            }
        });

        getData(Constant.GET_DATA.GET);
    }

    private void getData(int type) {
        currentType = type;
        // Both callbacks compare this captured number with lastRequest. A refresh started while a
        // load-more is pending therefore makes the older answer return early, without touching
        // data or page.
        final int request = ++lastRequest;
        loading = true;
        // GET restarts at page 1. LOAD_MORE shows the footer and advances the page before sending,
        // for example from 2 to 3. A failed or malformed answer turns it back to 2.
        if (type == Constant.GET_DATA.GET) {
            page = 1;
        } else if (type == Constant.GET_DATA.LOAD_MORE) {
            llLoadmore.setVisibility(View.VISIBLE);
            ++page;
        }

        UserRequests.getInstance().getListEpisodes(series.getPid(), SEASON, Constant.ITEMS_PER_PAGE, page, new IOnVolleyRequest() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (request != lastRequest) return;
                try {
                    // The episodes sit in the "data" array inside the answer's "data" object.
                    JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("data");
                    List<Movie> list = Arrays.asList(new Gson().fromJson(jsonArray.toString(), Movie[].class));
                    if (currentType == Constant.GET_DATA.GET) {
                        data.clear();
                    }
                    data.addAll(list);
                    // A page of exactly ITEMS_PER_PAGE items keeps load-more on. A shorter page,
                    // including an empty one, stops it. When the total is an exact multiple of the
                    // page size, this costs one last request that comes back empty.
                    canLoadmore = list.size() == Constant.ITEMS_PER_PAGE;
                } catch (Exception e) {
                    // a malformed answer leaves the list as it was
                    if (currentType == Constant.GET_DATA.LOAD_MORE) page--;
                }
                afterGetData();
            }

            @Override
            public void onError() {
                if (request != lastRequest) return;
                // a failed load-more gives its page back, so the next one asks for it again
                if (currentType == Constant.GET_DATA.LOAD_MORE) page--;
                afterGetData();
            }
        });
    }

    /**
     * The inner adapter's notifyDataSetChanged reaches the ad wrapper through its observer, which
     * redraws with the ad rows recounted.
     */
    private void afterGetData() {
        loading = false;
        srl.setRefreshing(false);
        llLoadmore.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.ivBack)
    void onClicked(View view) {
        finish();
    }

    @Override
    public void onMovieClicked(View view, Movie item, int position) {
        DetailActivity.start(this, item);
    }

    @Override
    public void onLastPosition(int position) {
        // Repeated binds of the last cell while a page is pending do nothing, because loading
        // stays true until afterGetData.
        if (canLoadmore && !loading)
            getData(Constant.GET_DATA.LOAD_MORE);
    }
}
