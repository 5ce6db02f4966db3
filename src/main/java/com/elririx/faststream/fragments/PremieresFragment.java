/*
 * Shows a two-column grid of movies loaded from the server one page at a time, with
 * pull-to-refresh and a further page fetched when the last cell is bound. A full load (GET) goes
 * back to page 1 and replaces the list, while a load-more raises the page and appends to it. Both
 * paths run through getData, whose callbacks ignore stale answers and give the page back on
 * failure. Both callbacks end in afterGetData, which clears the loading flag and spinners and
 * redraws. The adapter holds the same data list, so edits to it show once the adapter is notified.
 */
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

public class PremieresFragment extends BaseFragment implements IOnLastPosition, IOnMovieClicked {

    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.llLoadmore)
    LinearLayout llLoadmore;

    /**
     * Built on the same list object as data; it reports taps and the last bound position back to
     * this fragment.
     */
    private MovieAdapter adapter;
    /**
     * Shared with the adapter, so it is cleared and filled in place and never replaced by a new
     * list.
     */
    private List<Movie> data = new ArrayList<>();
    /**
     * Turns false once a page brings fewer than ITEMS_PER_PAGE movies, e.g. 7 of 10, which stops
     * onLastPosition from asking for more.
     */
    private boolean canLoadmore = true;
    /**
     * The page last requested; GET sets it to 1 and LOAD_MORE raises it before the request goes
     * out.
     */
    private int page = 1;
    /**
     * Read by the callbacks to tell a refresh from an append; since only the latest request's
     * answer is handled, it matches the request being answered.
     */
    private int currentType = Constant.GET_DATA.GET;
    // Numbers the requests; an answer to any but the latest is dropped.
    private int lastRequest = 0;
    // Set while the latest request is pending, so that binding the last cell asks for no more.
    private boolean loading = false;

    public PremieresFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_movie, container, false);
        // Fills srl, rv and llLoadmore, which onViewCreated uses straight away.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A swipe starts a full load, dropping appended pages and starting again from page 1.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData(Constant.GET_DATA.GET);
            }
        });
        srl.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // The fragment's fields outlive its view, so a recreated view starts from an empty list
        // instead of showing old pages.
        data.clear();
        adapter = new MovieAdapter(getActivity(), data);
        adapter.setiOnLastPosition(this);
        adapter.setiOnMovieClicked(this);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        // The grid shows this wrapper, built from the movie adapter, an interval of 4 and the grid
        // manager; data changes are still announced on the inner MovieAdapter.
        FBNativeAdAdapter fbNativeAdAdapter = FBNativeAdAdapter.Builder.with(Application.getInstance().getAds().getReward(), adapter)
                .adItemInterval(4)
                .enableSpanRow(gridLayoutManager)
                .build();
        rv.setLayoutManager(gridLayoutManager);
        rv.setAdapter(fbNativeAdAdapter);
        getData(Constant.GET_DATA.GET);
    }

    /**
     * Reached after every handled answer, success or failure, so loading is cleared and neither
     * spinner stays on.
     */
    private void afterGetData() {
        loading = false;
        srl.setRefreshing(false);
        llLoadmore.setVisibility(View.GONE);
        // Redraws everything, because a GET may have replaced every item.
        adapter.notifyDataSetChanged();
    }

    private void getData(int type) {
        currentType = type;
        // If a swipe (request 3) starts while a load-more (request 2) is pending, lastRequest
        // becomes 3 and the load-more's answer is ignored.
        final int request = ++lastRequest;
        loading = true;
        switch (currentType) {
            case Constant.GET_DATA.GET:
                srl.setRefreshing(true);
                page = 1;
                break;
            case Constant.GET_DATA.LOAD_MORE:
                // From page 1 a load-more asks for page 2; the callbacks undo the rise if it
                // fails.
                page++;
                llLoadmore.setVisibility(View.VISIBLE);
                break;
        }
        UserRequests.getInstance().getForYou(Constant.ITEMS_PER_PAGE, page, new IOnVolleyRequest() {
            @Override
            public void onSuccess(JSONObject result) {
                // An older request's answer neither touches the list nor ends the newer request's
                // loading state.
                if (request != lastRequest) return;
                try {
                    // The movies sit in a "data" array inside the top-level "data" object; a
                    // missing key throws into the catch.
                    JSONArray array = result.getJSONObject("data").getJSONArray("data");
                    List<Movie> movies = Arrays.asList(new Gson().fromJson(array.toString(), Movie[].class));

                    // Only a full load empties the list; a load-more adds after the items already
                    // shown.
                    if (currentType == Constant.GET_DATA.GET)
                        data.clear();
                    data.addAll(movies);

                    // A full page, 10 of 10, allows another load-more; an empty or short page
                    // stops paging until the next full load.
                    canLoadmore = movies.size() == Constant.ITEMS_PER_PAGE;
                } catch (Exception e) {
                    // a malformed response leaves the list as it was
                    if (currentType == Constant.GET_DATA.LOAD_MORE) page--;
                }
                // Outside the try, so loading and spinners are reset even when parsing failed.
                afterGetData();
            }

            @Override
            public void onError() {
                // Stale failures are ignored too, so they cannot roll back page for the newer
                // request.
                if (request != lastRequest) return;
                // a failed load-more gives its page back, so the next one asks for it again
                if (currentType == Constant.GET_DATA.LOAD_MORE) page--;
                afterGetData();
            }
        });
    }

    @Override
    public void onLastPosition(int position) {
        // The loading check keeps repeated binds of the last cell from starting a second load-more
        // while one is pending.
        if (canLoadmore && !loading)
            getData(Constant.GET_DATA.LOAD_MORE);
    }

    @Override
    public void onMovieClicked(View view, Movie movie, int position) {
        // The tapped view's id picks the action: the favorite icon passes the movie to Utils.like
        // and redraws just that cell, and any other view opens the detail screen.
        switch (view.getId()) {
            case R.id.ivFavorite: {
                Utils.like(movie);
                adapter.notifyItemChanged(position);
            }
            break;
            default: {
                DetailActivity.start(getActivity(), movie);
            }
        }
    }
}
