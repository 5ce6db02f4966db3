package com.elririx.faststream.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.gson.Gson;
import com.elririx.faststream.Application;
import com.elririx.faststream.R;
import com.elririx.faststream.adapters.FBNativeAdAdapter;
import com.elririx.faststream.adapters.MovieAdapter;
import com.elririx.faststream.globals.Constant;
import com.elririx.faststream.interfaces.IOnLastPosition;
import com.elririx.faststream.interfaces.IOnMovieClicked;
import com.elririx.faststream.interfaces.IOnVolleyRequest;
import com.elririx.faststream.models.Category;
import com.elririx.faststream.models.Movie;
import com.elririx.faststream.requests.UserRequests;
import com.elririx.faststream.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * This is a simple activity show a list of movies ,
 * we extends IOnMovieClicked and IOnLastPosition
 * to get appropriate listener callback easier
 *
 * We getting 6 views from XML to bind to this class,
 * by using ButterKnife binding to help doing this easier
 *
 * Before we show any banner we must initialize by we ads id
 */
public class CategoryActivity extends BaseActivity implements IOnMovieClicked, IOnLastPosition {

    /**
     * Extra key shared by start() and onCreate.
     */
    private static String CATEGORY = "category";
    @BindView(R.id.edSearch)
    EditText edSearch;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.llAdsBanner)
    LinearLayout llAdsBanner;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.llLoadmore)
    LinearLayout llLoadmore;
    private List<Movie> data = new ArrayList<>();
    private MovieAdapter adapter;
    private Category cat;
    private AdView adsBanner;
    private int currentType = -1;
    // Numbers the requests; an answer to any but the latest is dropped.
    private int lastRequest = 0;
    // Set while the latest request is pending, so that binding the last cell asks for no more.
    private boolean loading = false;
    private boolean canLoadmore = true;
    private int page = 1;

    public static void start(Context context, Category category) {
        Intent intent = new Intent(context, CategoryActivity.class);
        intent.putExtra(CATEGORY, category);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        ButterKnife.bind(this);

        // This works only when the activity is launched through start(); otherwise getExtras() is
        // null and this line throws.
        cat = (Category) getIntent().getExtras().get(CATEGORY);

        tvTitle.setText(cat.getName());

        data.clear();
        adapter = new MovieAdapter(this, data);
        adapter.setiOnMovieClicked(this);
        adapter.setiOnLastPosition(this);

        // Two columns per row.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        // Wraps the movie adapter to insert a native ad every 4 items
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

        srl.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        getData(Constant.GET_DATA.GET);

        initAdsBanner();
    }

    /*
     * This function initialize Facebook Ads Banner
     *
     * Should set ads id, add to view hierarchy
     * before load ads into view element
     */
    private void initAdsBanner() {
        // Instantiate an AdView object.
        AdView adView = new AdView(CategoryActivity.this, Application.getInstance().getAds().getBanner(), AdSize.BANNER_HEIGHT_50);
        adsBanner = adView;

        // Add the ad view to your activity layout
        llAdsBanner.addView(adView);

        // Request an ad
        adView.loadAd();

        // Set an ad listener to the AdView so you can track ad events.
        adView.setAdListener(adsBannerListener);
    }

    @Override
    protected void onDestroy() {
        // The banner holds this activity and its listener until it is destroyed.
        adsBanner.destroy();
        super.onDestroy();
    }

    /*
    Callback listener for the banner AdView
     */
    private AdListener adsBannerListener = new AdListener() {
        @Override
        public void onError(Ad ad, AdError adError) {
            // Ad error callback
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // Ad loaded callback
        }

        @Override
        public void onAdClicked(Ad ad) {
            // Ad clicked callback
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            // Ad impression logged callback
        }
    };

    /**
     * GET loads page 1 and replaces the list, for the first load and pull-to-refresh. LOAD_MORE
     * moves to the next page, shows the footer and appends. REFRESH keeps the current page number.
     */
    private void getData(int type) {
        currentType = type;
        final int request = ++lastRequest;
        loading = true;
        switch (type) {
            case Constant.GET_DATA.GET:
                page = 1;
                break;

            case Constant.GET_DATA.REFRESH:
                break;

            case Constant.GET_DATA.LOAD_MORE:
                llLoadmore.setVisibility(View.VISIBLE);
                ++page;
                break;
        }

        // The same page size decides canLoadmore below.
        UserRequests.getInstance().getMovieByCateID(Constant.ITEMS_PER_PAGE, page, cat.getTerm_taxonomy_id(), new IOnVolleyRequest() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (request != lastRequest) return;
                try {
                    // The items are expected under data.data in the response.
                    JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("data");
                    List<Movie> list = Arrays.asList(new Gson().fromJson(jsonArray.toString(), Movie[].class));

                    // Only a fresh load clears the list; every other type appends.
                    if (currentType == Constant.GET_DATA.GET) {
                        data.clear();
                    }
                    data.addAll(list);
                    // A short page ends paging: 10 results keep it on, and 7 turn it off.
                    canLoadmore = list.size() == Constant.ITEMS_PER_PAGE;

                    afterGetData();
                } catch (Exception e) {
                    // A parse failure still hides the spinner and the footer, but leaves data and
                    // canLoadmore unchanged. A load-more gives its page back.
                    if (currentType == Constant.GET_DATA.LOAD_MORE) --page;
                    afterGetData();
                }
            }

            @Override
            public void onError() {
                if (request != lastRequest) return;
                // A failed load-more gives its page back, so the next one asks for it again.
                if (currentType == Constant.GET_DATA.LOAD_MORE) --page;
                afterGetData();
            }
        });
    }

    /**
     * Runs on every outcome, so neither the refresh spinner nor the load-more footer stays
     * visible.
     */
    private void afterGetData() {
        loading = false;
        srl.setRefreshing(false);
        llLoadmore.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.ivBack, R.id.ivSettings, R.id.ivFavorited, R.id.ivSearch})
    void onClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;

            case R.id.ivSettings:
                openSettings();
                break;

            case R.id.ivFavorited:
                goFavorited();
                break;

            case R.id.ivSearch:
                searchClicked();
                break;
        }
    }

    private void openSettings() {
        startActivity(SettingsActivity.class);
    }

    private void goFavorited() {
        startActivity(FavoriteActivity.class);
    }

    private void searchClicked() {
        // Passes this category's term_taxonomy_id to the search screen.
        SearchActivity.start(this, cat.getTerm_taxonomy_id());
    }

    /**
     * Private helper that starts an activity by class with no extras. It is separate from
     * startActivity(Intent).
     */
    private void startActivity(Class classActivity) {
        Intent intent = new Intent(this, classActivity);
        startActivity(intent);
    }

    // Listener callback
    @Override
    public void onMovieClicked(View view, Movie item, int position) {
        switch (view.getId()) {
            case R.id.ivFavorite:
                Utils.like(item);
                // Redraws only the tapped item after Utils.like.
                adapter.notifyItemChanged(position);
                break;

            default:
                DetailActivity.start(this, item);
                break;
        }
    }

    // Listener callback
    @Override
    public void onLastPosition(int position) {
        // Fetches the next page only while the last page came back full and no request is pending.
        if (canLoadmore && !loading)
            getData(Constant.GET_DATA.LOAD_MORE);
    }
}
