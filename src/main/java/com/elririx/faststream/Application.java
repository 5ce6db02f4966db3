package com.elririx.faststream;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.elririx.faststream.models.Ads;
import com.elririx.faststream.utils.SharedPrefsHelper;

import io.realm.Realm;

/**
 * App-wide state: the Volley queue, the Realm, the analytics tracker and the settings that the
 * config answer stored (ads placement ids, full mode).
 */
public class Application extends android.app.Application {
    private static Application instance;
    private RequestQueue requestQueue;
    private Tracker tracker;
    private Realm realm;

    public static synchronized Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Realm.init(this);
        realm = Realm.getDefaultInstance();
    }

    public synchronized Tracker getDefaultTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.global_tracker);
        }
        return tracker;
    }

    /**
     * The placement ids stored from the config answer; empty ids when none is stored.
     */
    public Ads getAds() {
        String ads = SharedPrefsHelper.getInstance().get(SharedPrefsHelper.ADS, "");
        Ads result = TextUtils.isEmpty(ads) ? null : new Gson().fromJson(ads, Ads.class);
        return result == null ? new Ads() : result;
    }

    public boolean isFull() {
        return SharedPrefsHelper.getInstance().get(SharedPrefsHelper.IS_FULL, false);
    }

    /**
     * Ads show once the config answer has stored their placement ids.
     */
    public boolean showAds() {
        return SharedPrefsHelper.getInstance().has(SharedPrefsHelper.ADS);
    }

    public Realm getRealm() {
        return realm;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(request);
    }
}
