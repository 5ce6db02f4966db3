/*
 * Drives two screens. The series screen lists a series' episodes from the stub server page by
 * page, and each settings entry starts an intent. The series test covers the first load, loading
 * more on scroll, refresh that succeeds or fails, and opening an episode in the detail screen.
 */
package com.elririx.faststream.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elririx.faststream.AppDriver;
import com.elririx.faststream.R;
import com.elririx.faststream.models.Movie;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SeriesAndSettingsTest {
    @Before
    public void setUp() throws Exception {
        AppDriver.pointAtStubServer();
    }

    /**
     * The Movie extra has type "serie" and goes under the "series" key, not the "movie" key the
     * detail screen reads.
     */
    private SeriesActivity series(int pid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeriesActivity.class)
                .putExtra("series", new Movie(pid, "", "Series " + pid, "serie"));
        return Robolectric.buildActivity(SeriesActivity.class, intent).setup().get();
    }

    @Test
    public void seriesListsItsFirstSeasonPagedAndOpensEpisodes() throws Exception {
        SeriesActivity activity = series(201);
        RecyclerView rv = activity.findViewById(R.id.rv);
        // The first page gives 12 items, and scrolling to the end loads 3 more. A second scroll
        // finds nothing further, so the count stays at 15.
        AppDriver.waitForItems(rv, 12);
        assertEquals(Arrays.asList("The Harbor Years S1E1", "The Harbor Years S1E2"), AppDriver.visibleTitles(rv).subList(0, 2));
        AppDriver.scrollToEnd(rv);
        AppDriver.waitForItems(rv, 15);
        AppDriver.scrollToEnd(rv);
        AppDriver.settle();
        assertEquals(15, rv.getAdapter().getItemCount());

        rv.scrollToPosition(0);
        AppDriver.settle();
        SwipeRefreshLayout srl = activity.findViewById(R.id.srl);
        // A successful refresh reloads from the first page, taking 15 items back to 12. A refresh
        // answered with 500 keeps the 12 already shown instead of clearing them.
        AppDriver.refresh(srl);
        AppDriver.waitForItems(rv, 12);
        AppDriver.server().answerNext(500, "{}");
        AppDriver.refresh(srl);
        AppDriver.settle();
        assertEquals(12, rv.getAdapter().getItemCount());
        AppDriver.pagesOnceInOrder(activity, BrowsingTest.catalogue("episode", "201:1"));

        // Position 1 is the second episode, S1E2, which opens the detail screen with pid 1002.
        AppDriver.click(rv.findViewHolderForAdapterPosition(1).itemView);
        DetailActivity detail = AppDriver.openStarted(DetailActivity.class);
        assertEquals(1002, ((Movie) detail.getIntent().getSerializableExtra("movie")).getPid());
        AppDriver.click(activity.findViewById(R.id.ivBack));
        assertTrue(activity.isFinishing());

        // A second series, pid 202, loads its own 5 episodes, so nothing from series 201 carries
        // over.
        RecyclerView other = series(202).findViewById(R.id.rv);
        AppDriver.waitForItems(other, 5);
    }

    @Test
    public void settingsEntriesMailRateAndShare() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Mail, rating and share each start one activity: a mailto: SENDTO, the store page of the
        // app's own package, and a share chooser.
        AppDriver.click(settings.findViewById(R.id.tvMail));
        Intent mail = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        AppDriver.click(settings.findViewById(R.id.tvRating));
        assertEquals("market://details?id=com.elririx.faststream", shadowOf(settings).getNextStartedActivity().getDataString());
        AppDriver.click(settings.findViewById(R.id.tvShare));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(settings).getNextStartedActivity().getAction());
        AppDriver.click(settings.findViewById(R.id.ivBack));
        assertTrue(settings.isFinishing());
    }
}
