/*
 * Checks what app start does besides showing screens. It fetches the server config and stores the
 * base URL, player package and ad ids, and the stored state then changes how later requests are
 * built. Screens still load when ads fail. The install referrer is asked for on each launch until
 * a store service answers, and its answer is passed on to campaign tracking.
 */
package com.elririx.faststream.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.elririx.faststream.AppDriver;
import com.elririx.faststream.Application;
import com.elririx.faststream.R;
import com.elririx.faststream.requests.UserRequests;
import com.elririx.faststream.requests.VolleyRequests;
import com.elririx.faststream.utils.SharedPrefsHelper;
import com.facebook.ads.AdView;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.elririx.faststream.interfaces.IOnVolleyRequest;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    private String baseUrl;

    @Before
    public void setUp() throws Exception {
        baseUrl = AppDriver.pointAtStubServer();
    }

    /**
     * Reads the private url field of the VolleyRequests singleton by reflection, which gives the
     * URL of the request built most recently.
     */
    private String lastUrl() throws Exception {
        Field url = VolleyRequests.class.getDeclaredField("url");
        url.setAccessible(true);
        return (String) url.get(VolleyRequests.getInstance());
    }

    @Test
    public void startStoresTheServersConfig() throws Exception {
        Application app = Application.getInstance();
        // Before launch no config has been loaded: the banner id is empty, and both full and ads
        // are off.
        assertEquals("", app.getAds().getBanner());
        assertFalse(app.isFull() || app.showAds());

        AppDriver.launch();
        SharedPrefsHelper prefs = SharedPrefsHelper.getInstance();
        // The test waits for the ADS key to appear before it reads the other stored values.
        assertTrue(AppDriver.idleUntil(() -> prefs.has(SharedPrefsHelper.ADS)));
        assertEquals(baseUrl, prefs.get(SharedPrefsHelper.BASE_URL));
        assertEquals("com.players.hdplayers", prefs.get(SharedPrefsHelper.PLAYER_ID));
        assertEquals("stub_banner", app.getAds().getBanner());
        assertEquals("stub_full_screen", app.getAds().getFull_screen());
        // The config's native id is expected to come back from getReward.
        assertEquals("stub_native", app.getAds().getReward());
        assertTrue(app.showAds());
        assertFalse(app.isFull());

        List<Object> answers = new ArrayList<>();
        IOnVolleyRequest listener = new IOnVolleyRequest() {
            public void onSuccess(JSONObject jsonObject) { answers.add(jsonObject); }
            public void onError() { answers.add("error"); }
        };
        // While not full, a series request ends in "&g=1". Once IS_FULL is saved as true, the next
        // request has no g=1 at all, so the flag is read each time a request is built.
        UserRequests.getInstance().getSeries(10, 1, listener);
        assertTrue(lastUrl().endsWith("&g=1"));
        prefs.save(SharedPrefsHelper.IS_FULL, true);
        UserRequests.getInstance().getSeries(10, 1, listener);
        assertFalse(lastUrl().contains("g=1"));
        // Both requests must end, by success or by error, before the test finishes.
        assertTrue(AppDriver.idleUntil(() -> answers.size() == 2));
    }

    @Test
    public void screensKeepWorkingWhenEveryAdFails() throws Exception {
        // The saved config holds a banner id and a reward id but no full_screen id.
        SharedPrefsHelper.getInstance().save(SharedPrefsHelper.ADS, "{\"banner\":\"stub_banner\",\"reward\":\"stub_native\"}");
        MainActivity main = AppDriver.launch();
        assertTrue(((LinearLayout) main.findViewById(R.id.llAdsBanner)).getChildAt(0) instanceof AdView);
        RecyclerView rv = main.findViewById(R.id.rv);
        AppDriver.waitForItems(rv, 12);
        // Two seconds on the main looper let the ad callbacks arrive. The screen must stay open
        // and keep all 10 movie titles; the other two of the 12 items carry no title.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(main.isFinishing());
        assertEquals(10, AppDriver.allTitles(rv).size());
    }

    @Test
    public void installReferrerIsAskedAgainUntilItAnswers() throws Exception {
        MainActivity first = AppDriver.launch();
        AppDriver.settle();
        // No store package is installed yet, so the flag stays false and the next launch asks
        // again.
        assertFalse(first.getPreferences(Context.MODE_PRIVATE).getBoolean("checkedInstallReferrer", false));

        // a store of the test's own that answers the referrer
        PackageInfo store = new PackageInfo();
        // Registers a store package and its referrer service with the bind action's filter. That
        // service is then bound to a stub whose override answers every call with a fixed referrer
        // string.
        store.packageName = "com.android.vending";
        store.setLongVersionCode(80837300);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
        ComponentName service = new ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForService(service,
                new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(service,
                new IGetInstallReferrerService.Stub() {
                    @Override
                    public Bundle c(Bundle request) {
                        Bundle answer = new Bundle();
                        answer.putString("install_referrer", "utm_source=stub&utm_medium=test&utm_campaign=launch");
                        return answer;
                    }
                });
        MainActivity second = AppDriver.launch();
        // The second launch reaches the service, and the flag is set only once an answer has come.
        assertTrue(AppDriver.idleUntil(() -> second.getPreferences(Context.MODE_PRIVATE).getBoolean("checkedInstallReferrer", false)));
        AppDriver.settle();
        assertEquals("Splash", Application.getInstance().getDefaultTracker().get("&cd"));
        Intent campaign;
        // Skips started services until the campaign tracking one. If none was started, campaign
        // ends null and the next line fails with a NullPointerException.
        do {
            campaign = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (campaign != null && !campaign.getComponent().getClassName().endsWith("CampaignTrackingService"));
        // The service's referrer string is passed on unchanged as the "referrer" extra.
        assertEquals("utm_source=stub&utm_medium=test&utm_campaign=launch", campaign.getStringExtra("referrer"));
    }
}
