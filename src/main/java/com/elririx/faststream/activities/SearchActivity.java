package com.elririx.faststream.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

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
import com.elririx.faststream.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Search screen that shows paged results in a two-column grid, with native ads interleaved.
 */
public class SearchActivity extends BaseActivity implements IOnLastPosition, IOnMovieClicked {
    @BindView(R.id.edSearch)
    EditText edSearch;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.llLoadmore)
    LinearLayout llLoadmore;

    private List<Movie> data = new ArrayList<>();
    private MovieAdapter adapter;
    /**
     * GET means a fresh search or refresh, LOAD_MORE means load the next page, and -1 means no
     * request has been made yet.
     */
    private int currentType = -1;
    /**
     * Becomes false when a page returns fewer than 10 items.
     */
    private boolean canLoadmore = true;
    private int page = 1;
    // Numbers the requests; an answer to any but the latest is dropped.
    private int lastRequest = 0;
    // Set while the latest request is pending, so that binding the last cell asks for no more.
    private boolean loading = false;
    private int cateID = 0;
    private static String CATEID = "CATEID";

    /**
     * cateID is forwarded to the search request. It defaults to 0 when the extra is absent.
     */
    public static void start(Context context, int cateID) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(CATEID, cateID);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        cateID = getIntent().getIntExtra(CATEID, 0);

        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData(Constant.GET_DATA.GET);
            }
        });

        srl.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        data.clear();
        adapter = new MovieAdapter(this, data);
        adapter.setiOnLastPosition(this);
        adapter.setiOnMovieClicked(this);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        // Wraps the movie adapter so that a native ad appears every 4 items and spans a full grid
        // row.
        RecyclerView.Adapter nativeAdapter = FBNativeAdAdapter.Builder
                .with(Application.getInstance().getAds().getReward(), adapter)
                .adItemInterval(4)
                .enableSpanRow(gridLayoutManager)
                .build();
        rv.setLayoutManager(gridLayoutManager);
        rv.setAdapter(nativeAdapter);

        getData(Constant.GET_DATA.GET);
    }

    /**
     * The response callback reads the currentType field when the response arrives, not the value
     * passed to this call. An earlier call's answer is dropped, so the two are the same.
     */
    private void getData(int type) {
        currentType = type;
        final int request = ++lastRequest;
        loading = true;
        if (currentType == Constant.GET_DATA.GET) {
            srl.setRefreshing(true);
            page = 1;
        } else if (currentType == Constant.GET_DATA.LOAD_MORE) {
            // The page number is advanced before the request. For example, after the first search
            // page is 1, so the first load-more asks for page 2.
            page++;
            llLoadmore.setVisibility(View.VISIBLE);
        }

        // The same page size decides canLoadmore below.
        UserRequests.getInstance().search(edSearch.getText().toString().trim(), cateID, Constant.ITEMS_PER_PAGE, page, new IOnVolleyRequest() {
            @Override
            public void onSuccess(JSONObject response) {
                if (request != lastRequest) return;
                try {
                    JSONArray jsonArray = response.getJSONObject("data").getJSONArray("data");
                    List<Movie> movies = Arrays.asList(new Gson().fromJson(jsonArray.toString(), Movie[].class));
                    // A fresh search replaces the results. Load-more appends to them.
                    if (currentType == Constant.GET_DATA.GET) {
                        data.clear();
                    }
                    data.addAll(movies);
                    // A full page of 10 means more may exist. A page of 7 stops further load-more.
                    canLoadmore = movies.size() == Constant.ITEMS_PER_PAGE;

                    afterGetData();
                } catch (Exception e) {
                    if (currentType == Constant.GET_DATA.LOAD_MORE) page--;
                    afterGetData();
                }
            }

            @Override
            public void onError() {
                if (request != lastRequest) return;
                // A failed load-more gives its page back, so the next one asks for it again.
                if (currentType == Constant.GET_DATA.LOAD_MORE) page--;
                afterGetData();
            }
        });
    }

    private void afterGetData() {
        loading = false;
        srl.setRefreshing(false);
        llLoadmore.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.ivSearch, R.id.ivBack})
    void onClicked(View view) {
        switch (view.getId()) {
            case R.id.ivSearch:
                getData(Constant.GET_DATA.GET);
                break;
            case R.id.ivBack:
                finish();
                break;
        }
    }

    @Override
    public void onLastPosition(int position) {
        // The adapter calls this when the last item is reached. It does nothing once canLoadmore
        // is false or while a request is pending.
        if (canLoadmore && !loading) getData(Constant.GET_DATA.LOAD_MORE);
    }

    @Override
    public void onMovieClicked(View view, Movie model, int position) {
        switch (view.getId()) {
            case R.id.ivFavorite:
                Utils.like(model);
                adapter.notifyItemChanged(position);
                break;
            default:
                // Any post_type other than "serie" opens the detail screen.
                if (!model.getPost_type().equals("serie")) {
                    DetailActivity.start(this, model);
                } else {
                    SeriesActivity.start(this, model);
                }
                break;
        }
    }
}
