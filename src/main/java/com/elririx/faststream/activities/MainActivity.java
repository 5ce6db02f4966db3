/*
 * Hosts the app's main screen: a five-tab footer that swaps one of five fragments into the content
 * area, shortcuts to search, favorites and settings, plus a banner ad and an interstitial ad.
 * onCreate binds the views, shows the first tab, starts both ads loading, then starts the
 * install-referrer report and the config fetch, both asynchronous. Tab changes go through
 * footerClicked, which recolors every footer item, highlights the chosen one and picks the
 * fragment transition by comparing the new index with currentPos, the tab shown before the change.
 * The install referrer is fetched on a background thread and reported on the main thread, and a
 * preference flag saved after a successful report stops later starts from asking again.
 */
package com.elririx.faststream.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.elririx.faststream.Application;
import com.elririx.faststream.R;
import com.elririx.faststream.fragments.BrowseFragment;
import com.elririx.faststream.fragments.FeaturedFragment;
import com.elririx.faststream.fragments.ForYouFragment;
import com.elririx.faststream.fragments.PremieresFragment;
import com.elririx.faststream.fragments.SeriesFragment;
import com.elririx.faststream.globals.ApiConstant;
import com.elririx.faststream.globals.Constant;
import com.elririx.faststream.interfaces.IOnVolleyRequest;
import com.elririx.faststream.requests.UserRequests;
import com.elririx.faststream.utils.SharedPrefsHelper;

import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    @BindView(R.id.tvPremieres)
    TextView tvPremieres;
    @BindView(R.id.tvBrowse)
    TextView tvBrowse;
    @BindView(R.id.tvForYou)
    TextView tvForYou;
    @BindView(R.id.tvFeatured)
    TextView tvFeatured;
    @BindView(R.id.tvSeries)
    TextView tvSeries;
    @BindView(R.id.ivPremieres)
    ImageView ivPremieres;
    @BindView(R.id.ivBrowse)
    ImageView ivBrowse;
    @BindView(R.id.ivForYou)
    ImageView ivForYou;
    @BindView(R.id.ivFeatured)
    ImageView ivFeatured;
    @BindView(R.id.ivSeries)
    ImageView ivSeries;
    @BindView(R.id.tvAppName)
    TextView tvAppName;
    @BindView(R.id.edSearch)
    EditText edSearch;
    @BindView(R.id.llAdsBanner)
    LinearLayout llAdsBanner;

    /**
     * One instance of each tab's fragment is made in initFragment and passed again on every
     * switch, so returning to a tab hands over the same fragment object, not a new one.
     */
    private PremieresFragment premieresFragment;
    private BrowseFragment browseFragment;
    private ForYouFragment forYouFragment;
    private FeaturedFragment featuredFragment;
    private SeriesFragment seriesFragment;

    /**
     * Index of the tab now shown, 0 to 4 in footer order (Premieres, Browse, For You, Featured,
     * Series); it starts at 0 to match the first footerClicked(0) call.
     */
    private int currentPos = 0;
    private InterstitialAd adsFull;
    private AdView adsBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must come before initFragment and initAdsBanner, which use the bound footer
        // views and llAdsBanner; before it those fields are null.
        ButterKnife.bind(this);

        initFragment();
        initAdsFull();
        initAdsBanner();

        // Both calls return at once and nothing here waits on their results.
        checkInstallReferrer();
        getConfig();
    }

    /**
     * Stores the server's settings; the next start reads them (base_url, ads, full mode, player).
     */
    private void getConfig() {
        UserRequests.getInstance().getConfig(new IOnVolleyRequest() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // A response without a data object leaves every stored setting as it was.
                JSONObject config = jsonObject.optJSONObject("data");
                if (config == null) return;
                SharedPrefsHelper prefs = SharedPrefsHelper.getInstance();
                // A missing key stores the built-in default rather than keeping the old stored
                // value; for example a config lacking the full-mode key stores false.
                prefs.save(SharedPrefsHelper.BASE_URL, config.optString(SharedPrefsHelper.BASE_URL, ApiConstant.SERVER_URL_IMAGE));
                prefs.save(SharedPrefsHelper.IS_FULL, config.optBoolean(SharedPrefsHelper.IS_FULL, false));
                prefs.save(SharedPrefsHelper.PLAYER_ID, config.optString(SharedPrefsHelper.PLAYER_ID, Constant.PACKAGE_PLAYER));
                JSONObject ads = config.optJSONObject(SharedPrefsHelper.ADS);
                // The ads block is stored as its JSON text and only when present, so a response
                // without it keeps the previously stored block.
                if (ads != null) prefs.save(SharedPrefsHelper.ADS, ads.toString());
            }

            // A failed request changes nothing; the settings already stored stay in use.
            @Override
            public void onError() {
            }
        });
    }

    // check Install Referrer
    private final String prefKey = "checkedInstallReferrer"; // have we tracked the install referrer
    /**
     * The flag lives in this activity's private preferences and is set only after a successful
     * report, so every start before that tries again.
     */
    void checkInstallReferrer() {
        // no need to check each time the app's opened
        if (getPreferences(MODE_PRIVATE).getBoolean(prefKey, false))
            return;

        // get a referrer client
        final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(this).build();

        // start connection so we can ask for the referrer
        AsyncTask.execute(() -> getInstallReferrerFromClient(referrerClient));
    }

    /**
     * Runs off the main thread; the real work happens in the listener once the connection setup
     * finishes.
     */
    void getInstallReferrerFromClient(InstallReferrerClient referrerClient) {
        // connect to the Google Play services that handle install referrer requests
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int i) {
                // Only the OK case reports the referrer and saves the flag. Every other code leaves
                // the flag unset. Each case ends the connection.
                switch (i) {
                    // Success, retrieve the referrer
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        ReferrerDetails response = null;
                        // If the remote call fails the connection is closed and the flag stays
                        // unset, so the next start retries.
                        try {
                            response = referrerClient.getInstallReferrer();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            referrerClient.endConnection();
                            return; // error
                        }

                        // send the referrer to Google Analytics
                        String referrer = response.getInstallReferrer();
                        // Reporting is only posted to the main thread here; the flag below is
                        // saved right away without waiting for that post to run.
                        trackInstallReferrer(referrer);

                        // save a flag so we know the referrer has been reported
                        getPreferences(MODE_PRIVATE)
                                .edit().putBoolean(prefKey, true).apply();

                        // disconnect from Google Play services
                        referrerClient.endConnection();
                        break;

                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                    default:
                        referrerClient.endConnection();
                        break;
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }

        });
    }

    /**
     * The referrer arrives off the main thread, so the analytics work is posted to the main
     * looper. It hands the referrer to the campaign receiver in an intent shaped like the
     * platform's install-referrer broadcast, then sends a screen view tagged with the campaign
     * parameters parsed from the same string.
     */
    private void trackInstallReferrer(final String referrerUrl) {
        Handler mainHandler = new Handler(getMainLooper());
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                CampaignTrackingReceiver receiver = new CampaignTrackingReceiver();
                Intent intent = new Intent("com.android.vending.INSTALL_REFERRER");
                intent.putExtra("referrer", referrerUrl);
                receiver.onReceive(MainActivity.this.getApplicationContext(), intent);
                Tracker tracker = Application.getInstance().getDefaultTracker();
                tracker.setScreenName("Splash");
                tracker.send(new HitBuilders.ScreenViewBuilder().setCampaignParamsFromUrl(referrerUrl).build());
            }
        };
        mainHandler.post(myRunnable);
    }

    private void initAdsBanner() {
        // The banner's placement id comes from the application's ads settings; the view is added
        // to llAdsBanner before the load starts.
        AdView adView = new AdView(this, Application.getInstance().getAds().getBanner(), AdSize.BANNER_HEIGHT_50);
        adsBanner = adView;
        llAdsBanner.addView(adView);
        adView.loadAd();
    }

    @Override
    protected void onDestroy() {
        // The ads hold this activity and their listeners until they are destroyed.
        adsFull.destroy();
        adsBanner.destroy();
        super.onDestroy();
    }

    private void initAdsFull() {
        // The interstitial is shown from its listener as soon as it loads, so it can appear over
        // the first screen shortly after start.
        adsFull = new InterstitialAd(this, Application.getInstance().getAds().getFull_screen());
        adsFull.setAdListener(adsFullListener);
        adsFull.loadAd();
    }

    private void initFragment() {
        premieresFragment = new PremieresFragment();
        browseFragment = new BrowseFragment();
        forYouFragment = new ForYouFragment();
        featuredFragment = new FeaturedFragment();
        seriesFragment = new SeriesFragment();

        // With currentPos already 0, this first call passes false for the transition flag, since 0
        // < 0 is false.
        footerClicked(0);
    }

    /**
     * Each footer tab maps to its index in the order footerClicked uses; the three header icons
     * open other screens instead.
     */
    @OnClick({R.id.rlPremieres, R.id.rlBrowse, R.id.rlForYou, R.id.ivFavorited, R.id.ivSearch, R.id.ivSettings, R.id.rlFeatured, R.id.rlSeries})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.rlPremieres:
                footerClicked(0);
                break;
            case R.id.rlBrowse:
                footerClicked(1);
                break;
            case R.id.rlForYou:
                footerClicked(2);
                break;
            case R.id.rlFeatured:
                footerClicked(3);
                break;
            case R.id.rlSeries:
                footerClicked(4);
                break;
            case R.id.ivSearch:
                searchClicked();
                break;
            case R.id.ivFavorited:
                goFavorited();
                break;
            case R.id.ivSettings:
                openSettings();
                break;
        }
    }

    /**
     * MULTIPLY keeps the icon's own shading: white leaves its colors unchanged, while the pressed
     * color darkens each pixel toward that color.
     */
    private void setImage(ImageView iv, boolean isNormal) {
        iv.setColorFilter(ContextCompat.getColor(this, isNormal ? R.color.white : R.color.footer_pressed), PorterDuff.Mode.MULTIPLY);
    }

    private void setTextview(TextView tv, boolean isNormal) {
        tv.setTextColor(getResources().getColor(isNormal ? R.color.footer_normal : R.color.footer_pressed));
    }

    /**
     * Puts every footer item back to its normal look before one is highlighted.
     */
    private void resetFooter() {
        setImage(ivPremieres, true);
        setTextview(tvPremieres, true);

        setImage(ivBrowse, true);
        setTextview(tvBrowse, true);

        setImage(ivForYou, true);
        setTextview(tvForYou, true);

        setImage(ivSeries, true);
        setTextview(tvSeries, true);

        // Featured swaps its drawable instead of taking a color filter, so footerClicked case 3
        // must swap it back too.
        ivFeatured.setImageResource(R.drawable.featured_normal);
        setTextview(tvFeatured, true);
    }

    /**
     * Resets all items so only the chosen tab ends up highlighted, then shows its fragment;
     * currentPos is written last because each go method compares the new index with the old one.
     * Example: from Featured (3) to Browse (1), 1 < 3 passes true; from Browse back to Featured it
     * passes false. An index outside 0 to 4 only resets the footer and stores that index.
     */
    private void footerClicked(int pos) {
        resetFooter();
        switch (pos) {
            case 0:
                setImage(ivPremieres, false);
                setTextview(tvPremieres, false);
                goPremieres(pos);
                break;
            case 1:
                setImage(ivBrowse, false);
                setTextview(tvBrowse, false);
                goBrowse(pos);
                break;
            case 2:
                setImage(ivForYou, false);
                setTextview(tvForYou, false);
                goForYou(pos);
                break;
            case 3:
                ivFeatured.setImageResource(R.drawable.featured_pressed);
                setTextview(tvFeatured, false);
                goFeatured(pos);
                break;
            case 4:
                setImage(ivSeries, false);
                setTextview(tvSeries, false);
                goSeries(pos);
                break;
        }

        currentPos = pos;
    }

    private void goPremieres(int nextPos) {
        // The third argument is true when the new tab has a lower index than the current one.
        addFragmentNonBackStack(premieresFragment, true, nextPos < currentPos);
    }

    private void goBrowse(int nextPos) {
        addFragmentNonBackStack(browseFragment, true, nextPos < currentPos);
    }

    private void goForYou(int nextPos) {
        addFragmentNonBackStack(forYouFragment, true, nextPos < currentPos);
    }

    private void goFeatured(int nextPos) {
        addFragmentNonBackStack(featuredFragment, true, nextPos < currentPos);
    }

    private void goSeries(int nextPos) {
        addFragmentNonBackStack(seriesFragment, true, nextPos < currentPos);
    }

    private void openSettings() {
        startActivity(SettingsActivity.class);
    }

    private void goFavorited() {
        startActivity(FavoriteActivity.class);
    }

    private void searchClicked() {
        // Category id 0 is passed, which SearchActivity sends with every search it makes.
        SearchActivity.start(this, 0);
    }

    /**
     * Opens the given activity with a plain intent carrying no extras.
     */
    private void startActivity(Class c) {
        startActivity(new Intent(MainActivity.this, c));
    }

    ////////////////////////// ADS ///////////////////////////
    private InterstitialAdListener adsFullListener = new InterstitialAdListener() {
        @Override
        public void onInterstitialDisplayed(Ad ad) {

        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            Log.d("ADS_F", "full dissmissed");
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            // Only the error code is logged; no new load is started.
            Log.d("ADS_F", "full failed, " + adError.getErrorCode());
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // The ad is shown the moment it is ready unless isDetach() returns true.
            if (!isDetach()) {
                adsFull.show();
            }
        }

        @Override
        public void onAdClicked(Ad ad) {

        }

        @Override
        public void onLoggingImpression(Ad ad) {

        }
    };

    private AdListener adsBannerListener = new AdListener() {
        @Override
        public void onError(Ad ad, AdError adError) {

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
    };
}
