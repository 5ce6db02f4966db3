/*
 * Shows one movie's detail screen: it receives a Movie through the intent, requests the full
 * record from the server by its pid and fills the views. From here the user can favorite the
 * movie, share, open settings or pick a stream link. Playing goes through two popups that both
 * call back into onItemClicked. The links popup hands over a Link whose url, type and user agent
 * are stored in fields, then the pre-player popup's OK button triggers openPlayer. Three ad views
 * are created in onCreate. When ads are enabled and the interstitial is loaded, it sits between OK
 * and the player launch, which then happens on dismissal.
 */
package com.elririx.faststream.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.gson.Gson;
import com.elririx.faststream.Application;
import com.elririx.faststream.R;
import com.elririx.faststream.globals.Constant;
import com.elririx.faststream.interfaces.IOnItemClicked;
import com.elririx.faststream.interfaces.IOnVolleyRequest;
import com.elririx.faststream.models.Link;
import com.elririx.faststream.models.Movie;
import com.elririx.faststream.popups.PopupLinks;
import com.elririx.faststream.popups.PopupPrePlayer;
import com.elririx.faststream.requests.UserRequests;
import com.elririx.faststream.utils.PicassoUtils;
import com.elririx.faststream.utils.SharedPrefsHelper;
import com.elririx.faststream.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public class DetailActivity extends BaseActivity implements IOnItemClicked {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tvMovieName)
    TextView tvMovieName;
    @BindView(R.id.tvMovieCategories)
    TextView tvMovieCategories;
    @BindView(R.id.tvViews)
    TextView tvViews;
    @BindView(R.id.ivFavorite)
    ImageView ivFavorite;
    @BindView(R.id.tvDescription)
    TextView tvDescription;
    @BindView(R.id.rlProgress)
    RelativeLayout rlProgress;
    @BindView(R.id.llAdsBanner)
    LinearLayout llAdsBanner;
    @BindView(R.id.llAdsBannerMedium)
    LinearLayout llAdsBannerMedium;
    private Movie movie;
    /**
     * Extra key shared by start() and onCreate for passing the Movie.
     */
    private static String MOVIE = "movie";
    private InterstitialAd adsFull;
    private AdView adsBanner;
    private AdView adsBannerMedium;
    /**
     * Set from the chosen Link in onItemClicked and read when the player is launched; they stay
     * null until a link has been picked.
     */
    private String link;
    private String type;
    private String userAgent;

    /**
     * Starting the screen through this helper provides the extras bundle onCreate requires;
     * without extras, requireNonNull in onCreate throws.
     */
    public static void start(Context context, Movie movie) {
        Intent starter = new Intent(context, DetailActivity.class);
        starter.putExtra(MOVIE, movie);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // Binding must come before getData and the ad setup, which use rlProgress and the ad
        // containers.
        ButterKnife.bind(this);
        // This is only the record the caller passed in; getData replaces it with the server's full
        // record once the request succeeds.
        movie = (Movie) Objects.requireNonNull(getIntent().getExtras()).get(MOVIE);
        getData();
        initAdsBanner();
        initAdsBannerMedium();
        initAdsFull();
    }

    @Override
    protected void onDestroy() {
        // The ads hold this activity and their listeners until they are destroyed.
        adsFull.destroy();
        adsBanner.destroy();
        adsBannerMedium.destroy();
        super.onDestroy();
    }

    private void initAdsFull() {
        // The interstitial is loaded once here; openPlayer only shows it if loading has finished
        // by the time the user confirms.
        adsFull = new InterstitialAd(this, Application.getInstance().getAds().getFull_screen());
        adsFull.setAdListener(adsFullListener);
        adsFull.loadAd();
    }

    private void initAdsBannerMedium() {
        // Uses the same banner placement id as initAdsBanner, but at the 250-high rectangle size.
        AdView adView = new AdView(this, Application.getInstance().getAds().getBanner(),
                AdSize.RECTANGLE_HEIGHT_250);
        adsBannerMedium = adView;
        llAdsBannerMedium.addView(adView);
        adView.loadAd();
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Failures are only logged with their error code; the container simply stays
                // empty.
                Log.d("ADS", "medium failed, " + adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    private void initAdsBanner() {
        // Same flow as the medium banner, at the 50-high banner size; errors are logged and
        // otherwise ignored.
        AdView adView = new AdView(this, Application.getInstance().getAds().getBanner(), AdSize.BANNER_HEIGHT_50);
        adsBanner = adView;
        llAdsBanner.addView(adView);
        adView.loadAd();
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("ADS", "banner failed, " + adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    /**
     * The progress overlay stays visible until fillData hides it, so it covers the screen while
     * the request is out.
     */
    private void getData() {
        rlProgress.setVisibility(View.VISIBLE);
        UserRequests.getInstance().getDetail(movie.getPid(), new IOnVolleyRequest() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // Any failure here, such as a response without a data object or JSON that Gson
                    // cannot map, lands in the catch and closes the screen.
                    movie = new Gson().fromJson(jsonObject.getJSONObject("data").toString(), Movie.class);
                    // The detail response fills id, post_photo and post_title, so they are copied
                    // into pid, image and title, the fields that the favorite check, Utils.like
                    // and the player launch read.
                    movie.setPid(movie.getId());
                    movie.setImage(movie.getPost_photo());
                    movie.setTitle(movie.getPost_title());
                    fillData();
                } catch (Exception e) {
                    finish();
                }
            }

            @Override
            public void onError() {
                // A failed request closes the screen instead of leaving an empty detail behind the
                // progress overlay.
                finish();
            }
        });
    }

    private void fillData() {
        rlProgress.setVisibility(View.GONE);
        // Selected state is set on the two title views, which a TextView needs before a marquee
        // ellipsize will scroll.
        tvTitle.setSelected(true);
        tvMovieName.setSelected(true);
        tvTitle.setText(movie.getPost_title());
        // The same movie drawable serves as both placeholder and error image.
        PicassoUtils.with(this, Utils.getUrlImage(movie.getPost_photo()), R.drawable.movie, R.drawable.movie, iv);
        tvMovieName.setText(movie.getPost_title());
        tvMovieCategories.setText(movie.getActors());
        tvViews.setText(movie.getDuration());
        Utils.html2Textview(tvDescription, movie.getPost_content());
        setIvFavorite();
    }

    @OnClick({R.id.ivBack, R.id.ivSettings, R.id.ivShare, R.id.ivPlay, R.id.ivFavorite})
    void onClicked(View v) {
        switch (v.getId()) {
            case R.id.ivBack: {
                finish();
                break;
            }
            // Toggles the liked state, then redraws the icon from the stored state rather than
            // flipping it locally.
            case R.id.ivFavorite: {
                Utils.like(movie);
                setIvFavorite();
                break;
            }
            case R.id.ivSettings: {
                openSettings();
                break;
            }
            case R.id.ivShare: {
                Utils.share(this);
                break;
            }
            case R.id.ivPlay: {
                showPopupLink();
                break;
            }
        }
    }

    /**
     * Reads the liked state by pid, so it relies on getData having copied id into pid.
     */
    private void setIvFavorite() {
        ivFavorite.setImageResource(Utils.checkLiked(movie.getPid()) ?
                R.drawable.icon_favorited : R.drawable.icon_favorite);
    }

    private void openSettings() {
        startActivity(SettingsActivity.class);
    }

    private void startActivity(Class<?> newActivity) {
        startActivity(new Intent(this, newActivity));
    }

    /**
     * The popup is a shared instance, so its data and listener are set again on every open.
     */
    private void showPopupLink() {
        PopupLinks popupLinks = PopupLinks.getInstance();
        popupLinks.setData(movie.getLinks());
        popupLinks.setiOnItemClicked(this);
        popupLinks.show(getSupportFragmentManager(), null);
    }

    private List<Link> links() {
        List<Link> links = new ArrayList<>();
        for (Link link : movie.getLinks()) {
            if (!link.getUrl().contains("www.fembed.com")) {
                links.add(link);
            }
        }
        return links;
    }

    private void showPopupPrePlayer() {
        PopupPrePlayer popupPrePlayer = PopupPrePlayer.getInstance();
        popupPrePlayer.setiOnItemClicked(this);
        popupPrePlayer.show(getSupportFragmentManager(), null);
    }

    @Override
    public void onItemClicked(Object object) {
        if (object instanceof Link) {
            Link link = (Link) object;
            this.link = link.getUrl();
            type = link.getType();
            userAgent = link.getUserAgent();
            showPopupPrePlayer();
        }
        if (object instanceof View && ((View) object).getId() == R.id.tvOK) {
            openPlayer();
        }
    }

    /**
     * The counter defaults to 0, so the first play stores 1 and a stored 3 becomes 4.
     */
    private void openPlayer() {
        SharedPrefsHelper.getInstance().save(SharedPrefsHelper.MOVIE_DETAIL_CLICKED,
                SharedPrefsHelper.getInstance().get(SharedPrefsHelper.MOVIE_DETAIL_CLICKED, 0) + 1);
        // With ads enabled and a loaded interstitial, the player launch is deferred to
        // onInterstitialDismissed; otherwise it starts at once with the same arguments.
        if (Application.getInstance().showAds() && adsFull.isAdLoaded()) {
            adsFull.show();
        } else {
            Utils.startNewActivity(this,
                    SharedPrefsHelper.getInstance().get(SharedPrefsHelper.PLAYER_ID, Constant.PACKAGE_PLAYER),
                    movie.getPid(),
                    link,
                    type,
                    userAgent);
        }
    }

    /**
     * Created as a field initializer, so it already exists when onCreate calls initAdsFull.
     */
    private InterstitialAdListener adsFullListener = new InterstitialAdListener() {
        @Override
        public void onInterstitialDismissed(Ad ad) {
            Log.d("ADS", "full dissmissed");
            // Launches the player package saved under PLAYER_ID, or Constant.PACKAGE_PLAYER when
            // none is saved, with the link chosen before the ad.
            Utils.startNewActivity(DetailActivity.this,
                    SharedPrefsHelper.getInstance().get(SharedPrefsHelper.PLAYER_ID, Constant.PACKAGE_PLAYER),
                    movie.getPid(),
                    link,
                    type,
                    userAgent);
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            // A failed interstitial is only logged; openPlayer then takes the direct launch path
            // whenever isAdLoaded reports false.
            Log.d("ADS", "full failed, " + adError.getErrorCode());
        }

        @Override
        public void onAdLoaded(Ad ad) {

        }

        @Override
        public void onAdClicked(Ad ad) {

        }

        @Override
        public void onLoggingImpression(Ad ad) {

        }

        @Override
        public void onInterstitialDisplayed(Ad ad) {

        }
    };
}
