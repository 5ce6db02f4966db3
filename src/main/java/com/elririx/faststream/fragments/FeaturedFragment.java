package com.elririx.faststream.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.elririx.faststream.Application;
import com.elririx.faststream.R;
import com.elririx.faststream.activities.DetailActivity;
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
 * Two-column movie grid with pull-to-refresh. A full page of 10 lets binding the last cell request
 * the next page.
 */
public class FeaturedFragment extends BaseFragment implements IOnLastPosition, IOnMovieClicked {

    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.rv)
    RecyclerView rv;
    private List<Movie> data = new ArrayList<>();
    private MovieAdapter adapter;
    @BindView(R.id.llLoadmore)
    LinearLayout llLoadmore;
    private boolean canLoadmore = true;
    private int currentType = Constant.GET_DATA.GET;
    private int page = 1;
    // Numbers the requests; an answer to any but the latest is dropped.
    private int lastRequest = 0;
    // Set while the latest request is pending, so that binding the last cell asks for no more.
    private boolean loading = false;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_movie, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        this.srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                getData(Constant.GET_DATA.GET);
            }
        });
        this.srl.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // The list is cleared in place, not replaced, because MovieAdapter keeps this same
        // instance.
        this.data.clear();
        this.adapter = new MovieAdapter(getActivity(), this.data);
        this.adapter.setiOnLastPosition(this);
        this.adapter.setiOnMovieClicked(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        // The ad adapter wraps MovieAdapter and takes the grid manager through enableSpanRow, so
        // the manager must exist first.
        FBNativeAdAdapter nativeAdAdapter = FBNativeAdAdapter.Builder.with(Application.getInstance().getAds()
                .getReward(), this.adapter).adItemInterval(4).enableSpanRow(gridLayoutManager).build();
        this.rv.setLayoutManager(gridLayoutManager);
        this.rv.setAdapter(nativeAdAdapter);
        getData(Constant.GET_DATA.GET);
    }

    // GET reloads from the first page, LOAD_MORE loads the next page
    private void getData(int type)
    {
        // The response callback reads currentType. A later call overwrites it, and the earlier
        // request's answer is then dropped.
        this.currentType = type;
        final int request = ++this.lastRequest;
        this.loading = true;
        if (type == Constant.GET_DATA.GET)
        {
            this.srl.setRefreshing(true);
            this.page = 1;
        }
        else if (type == Constant.GET_DATA.LOAD_MORE)
        {
            // The page number moves forward before the request. An error moves it back.
            this.page += 1;
            this.llLoadmore.setVisibility(View.VISIBLE);
        }
        // Asks for 10 items per page. canLoadmore below tests against the same 10.
        UserRequests.getInstance().getForYou(Constant.ITEMS_PER_PAGE, this.page, new IOnVolleyRequest()
        {
            public void onError()
            {
                if (request != lastRequest) return;
                // A failed load-more gives its page back, so the next one asks for it again.
                if (currentType == Constant.GET_DATA.LOAD_MORE) page -= 1;
                afterGetData();
            }

            public void onSuccess(JSONObject response)
            {
                if (request != lastRequest) return;
                try
                {
                    JSONArray jsonArray = response.getJSONObject("data").getJSONArray("data");
                    List<Movie> movies = Arrays.asList(new Gson()
                            .fromJson(jsonArray.toString(), Movie[].class));
                    // On reload, old items are cleared only when the response arrives, so they
                    // stay visible during the refresh.
                    if (currentType == Constant.GET_DATA.GET) {
                        data.clear();
                    }
                    data.addAll(movies);
                    // A short page, such as 7 of 10, stops paging until a later load returns a
                    // full page.
                    canLoadmore = (movies.size() == Constant.ITEMS_PER_PAGE);
                    afterGetData();
                }
                catch (Exception e)
                {
                    // A parse failure leaves data and canLoadmore unchanged, gives a load-more's page
                    // back and resets the indicators.
                    if (currentType == Constant.GET_DATA.LOAD_MORE) page -= 1;
                    afterGetData();
                }
            }
        });
    }

    private void afterGetData()
    {
        // Both indicators are hidden whatever the outcome. The notify goes to MovieAdapter.
        this.loading = false;
        this.srl.setRefreshing(false);
        this.llLoadmore.setVisibility(View.GONE);
        this.adapter.notifyDataSetChanged();
    }

    public void onLastPosition(int position)
    {
        // canLoadmore and a pending request gate this. It is called every time the last cell is
        // bound.
        if (this.canLoadmore && !this.loading) {
            getData(Constant.GET_DATA.LOAD_MORE);
        }
    }

    public void onMovieClicked(View view, Movie movie, int position)
    {
        // A tap on the favorite icon passes the movie to Utils.like and rebinds that cell, so its
        // icon follows Utils.checkLiked.
        if (view.getId() != R.id.ivFavorite) {
            DetailActivity.start(getActivity(), movie);
        } else {
            Utils.like(movie);
            this.adapter.notifyItemChanged(position);
        }
    }
}
