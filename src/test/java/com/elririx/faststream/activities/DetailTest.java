/*
 * Drives the movie detail screen under Robolectric against the stub server whose base URL setUp
 * keeps, checking what the screen shows, when it closes itself and which intents its controls
 * start. Every test opens the screen through open, which waits until loading ends one way or the
 * other. play then walks the two popups between the play button and the player, and returns the
 * started intent for the test to inspect.
 */
package com.elririx.faststream.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elririx.faststream.AppDriver;
import com.elririx.faststream.R;
import com.elririx.faststream.models.Movie;
import com.elririx.faststream.popups.PopupLinks;
import com.elririx.faststream.popups.PopupPrePlayer;
import com.elririx.faststream.utils.SharedPrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    /**
     * StartupTest expects the stub server's config to name this same package as the player, so the
     * play tests install it or leave it missing on purpose.
     */
    private static final String PLAYER = "com.players.hdplayers";

    private String baseUrl;

    @Before
    public void setUp() throws Exception {
        baseUrl = AppDriver.pointAtStubServer();
    }

    /**
     * The extra's title is only a placeholder, so any title the screen shows must come from the
     * server. The wait ends either when the screen is finishing or when its progress view turns
     * GONE. Without the finishing case, tests where loading fails would wait on a progress view
     * that never hides.
     */
    private DetailActivity open(int pid) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("movie", new Movie(pid, "images/" + pid + ".jpg", "list title", "movie"));
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        AppDriver.idleUntil(() -> detail.isFinishing() || detail.findViewById(R.id.rlProgress).getVisibility() == View.GONE);
        return detail;
    }

    private String text(DetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /**
     * Both popups are read as fragment 0, so each must be the only fragment at its step; link is
     * the zero-based position in the links list. The result is the next activity the application
     * started, or null if none was started.
     */
    private Intent play(DetailActivity detail, int link) throws Exception {
        AppDriver.click(detail.findViewById(R.id.ivPlay));
        PopupLinks links = (PopupLinks) detail.getSupportFragmentManager().getFragments().get(0);
        ListView list = links.getView().findViewById(R.id.lvLinks);
        assertEquals(3, list.getCount());
        list.performItemClick(null, link, link);
        AppDriver.settle();
        PopupPrePlayer prePlayer = (PopupPrePlayer) detail.getSupportFragmentManager().getFragments().get(0);
        AppDriver.click(prePlayer.getView().findViewById(R.id.tvOK));
        assertTrue(detail.getSupportFragmentManager().getFragments().isEmpty());
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void detailShowsTheMovieFromTheServer() throws Exception {
        // Pid 122 exists on the stub server, and its title replaces the extra's placeholder in
        // both title views.
        DetailActivity detail = open(122);
        assertEquals("The Silent Orchard", text(detail, R.id.tvTitle));
        assertEquals("The Silent Orchard", text(detail, R.id.tvMovieName));
        assertEquals("Ana Moreau, Hugo Barros", text(detail, R.id.tvMovieCategories));
        assertEquals("96 min", text(detail, R.id.tvViews));
        assertEquals("The Silent Orchard is a story of horror.", text(detail, R.id.tvDescription));
        assertEquals(R.drawable.icon_favorite, shadowOf(((ImageView) detail.findViewById(R.id.ivFavorite)).getDrawable()).getCreatedFromResId());
        // The extra's image path is loaded against the stub base URL, giving base plus
        // "images/122.jpg".
        assertTrue(ShadowLog.getLogsForTag("PicassoUtils").stream().anyMatch(log -> log.msg.equals("Load: " + baseUrl + "images/122.jpg")));

        // Settings opens without closing the detail screen, so its back button can still be tested
        // on the same activity.
        AppDriver.click(detail.findViewById(R.id.ivSettings));
        AppDriver.openStarted(SettingsActivity.class);
        AppDriver.click(detail.findViewById(R.id.ivBack));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void unknownMovieOrErrorAnswerClosesTheScreen() throws Exception {
        // Three failing loads close the screen: a pid the server does not know, an HTTP 500, and a
        // 200 whose data is a string rather than an object. Each queued answer is set just before
        // the open it is meant for.
        assertTrue(open(999).isFinishing());
        AppDriver.server().answerNext(500, "{}");
        assertTrue(open(122).isFinishing());
        AppDriver.server().answerNext(200, "{\"data\":\"none\"}");
        assertTrue(open(122).isFinishing());
    }

    @Test
    public void playHandsTheChosenLinkToTheInstalledPlayer() throws Exception {
        // Registers the player as an installed package with a launcher activity, so play can start
        // it rather than its store page.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo player = new PackageInfo();
        player.packageName = PLAYER;
        pm.installPackage(player);
        ComponentName playerActivity = new ComponentName(PLAYER, PLAYER + ".Main");
        pm.addActivityIfNotPresent(playerActivity);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(playerActivity, launcher);

        DetailActivity detail = open(122);
        // Position 1 gives the link ending in 2.m3u8, and position 2 below gives the one ending in
        // 3.mkv.
        Intent started = play(detail, 1);
        assertEquals(PLAYER, started.getComponent().getPackageName());
        assertEquals(122, started.getIntExtra("pid", 0));
        assertEquals("http://video.stub.local/122/2.m3u8", started.getStringExtra("link"));
        assertEquals("m3u8", started.getStringExtra("type"));
        assertEquals("FastStreamPlayer/1.1", started.getStringExtra("userAgent"));
        // Each completed play adds one to the counter: 1 after the first play, and 2 after the
        // second play on the same screen.
        assertEquals(1, (int) SharedPrefsHelper.getInstance().get("moviedetailclick"));

        assertEquals("http://video.stub.local/122/3.mkv", play(detail, 2).getStringExtra("link"));
        assertEquals(2, (int) SharedPrefsHelper.getInstance().get("moviedetailclick"));
    }

    @Test
    public void playWithoutThePlayerOpensItsStorePage() throws Exception {
        // with ads on, the interstitial answered onError, so the player is asked for at once
        SharedPrefsHelper.getInstance().save(SharedPrefsHelper.ADS, "{\"full_screen\":\"stub_full_screen\"}");
        DetailActivity detail = open(122);
        // Runs the main looper for a second so the ad callback arrives before play is tapped.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // No player package is installed here, so the started intent views the store page for the
        // player's package.
        Intent started = play(detail, 0);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=" + PLAYER, started.getDataString());
    }

    @Test
    public void shareOffersTheStoreLink() throws Exception {
        DetailActivity detail = open(122);
        AppDriver.click(detail.findViewById(R.id.ivShare));
        // Share starts a chooser, and the ACTION_SEND intent it wraps, read from EXTRA_INTENT,
        // carries the app's store URL as text.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.elririx.faststream", send.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(detail.isFinishing());
    }
}
