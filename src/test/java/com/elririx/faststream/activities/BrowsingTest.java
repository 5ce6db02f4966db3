/*
 * Robolectric tests of browsing: each test starts from a fresh launch of the main screen against
 * the stub server. Steps go through AppDriver, which taps, refreshes, scrolls and pumps the main
 * looper until a grid holds an expected row count. Checks cover started intents, titles,
 * favourites in Realm and footer highlighting. Grid counts include one ad row for every four
 * movies, so n movies give n + n/4 rows. Expected paging is derived from the stub catalogue file
 * read by catalogue.
 */
package com.elririx.faststream.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elririx.faststream.AppDriver;
import com.elririx.faststream.R;
import com.elririx.faststream.fragments.BrowseFragment;
import com.elririx.faststream.fragments.FeaturedFragment;
import com.elririx.faststream.fragments.ForYouFragment;
import com.elririx.faststream.fragments.PremieresFragment;
import com.elririx.faststream.fragments.SeriesFragment;
import com.elririx.faststream.models.Movie;
import com.elririx.faststream.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrowsingTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppDriver.pointAtStubServer();
        main = AppDriver.launch();
    }

    private RecyclerView grid(android.app.Activity activity, int items) throws Exception {
        // Waits up to ten seconds for exactly this many rows and fails with the actual count
        // otherwise.
        return AppDriver.waitForItems(activity.findViewById(R.id.rv), items);
    }

    private void assertSelected(int tab) {
        // Exactly the given tab must carry the pressed colour. The featured icon must come from
        // its pressed drawable only when Featured is the tab.
        int pressed = main.getResources().getColor(R.color.footer_pressed);
        for (int id : new int[]{R.id.tvPremieres, R.id.tvBrowse, R.id.tvForYou, R.id.tvFeatured, R.id.tvSeries}) {
            assertEquals(id == tab, ((TextView) main.findViewById(id)).getCurrentTextColor() == pressed);
        }
        ImageView featured = main.findViewById(R.id.ivFeatured);
        assertEquals(tab == R.id.tvFeatured ? R.drawable.featured_pressed : R.drawable.featured_normal,
                shadowOf(featured.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void footerTabsSwapTheContentAndHighlightOneTab() throws Exception {
        // Each row holds the container to tap, its label and the fragment class that must then be
        // current. The order walks Browse, For You, Featured and Series, then goes back to
        // Premieres.
        Object[][] tabs = {{R.id.rlBrowse, R.id.tvBrowse, BrowseFragment.class}, {R.id.rlForYou, R.id.tvForYou, ForYouFragment.class},
                {R.id.rlFeatured, R.id.tvFeatured, FeaturedFragment.class}, {R.id.rlSeries, R.id.tvSeries, SeriesFragment.class},
                {R.id.rlPremieres, R.id.tvPremieres, PremieresFragment.class}};
        // getEnterAnim is not public on Fragment, so reflection reads the enter animation that the
        // transaction set.
        Method enterAnim = Fragment.class.getDeclaredMethod("getEnterAnim");
        enterAnim.setAccessible(true);
        // A one-element array lets the anonymous callback store a value the loop can read.
        int[] lastEnterAnim = new int[1];
        main.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
                try {
                    lastEnterAnim[0] = (int) enterAnim.invoke(f);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        }, false);
        for (Object[] tab : tabs) {
            AppDriver.click(main.findViewById((int) tab[0]));
            assertEquals(tab[2], main.getCurrentFragment().getClass());
            assertSelected((int) tab[1]);
            // each tab lies right of the one before, but Premieres lies left of Series
            assertEquals(tab[2] == PremieresFragment.class ? R.anim.animation_move_in_from_right
                    : R.anim.animation_move_in_from_left_fragment, lastEnterAnim[0]);
        }
        AppDriver.click(main.findViewById(R.id.ivSettings));
        // openStarted fails unless the last started intent names SettingsActivity.
        AppDriver.openStarted(SettingsActivity.class);
    }

    @Test
    public void movieGridPagesRefreshesAndKeepsItsListOnBadAnswers() throws Exception {
        // With ten movies per page, the first page is 10 movies plus 2 ad rows, that is 12 rows.
        // The second page makes 20 + 5 = 25, and a third page of 4 movies makes 24 + 6 = 30.
        RecyclerView rv = grid(main, 12);
        SwipeRefreshLayout srl = main.findViewById(R.id.srl);
        View loadMore = main.findViewById(R.id.llLoadmore);
        AppDriver.scrollToEnd(rv);
        grid(main, 25);
        // The load-more indicator must be hidden again once the second page is in.
        assertEquals(View.GONE, loadMore.getVisibility());
        AppDriver.scrollToEnd(rv);
        grid(main, 30);
        // the third page held 4: binding the last cell again asks for nothing
        AppDriver.scrollToEnd(rv);
        AppDriver.settle();
        assertEquals(30, rv.getAdapter().getItemCount());

        // Scrolling back to the top first keeps the refresh from being followed by a load-more
        // from the end of the grid.
        rv.scrollToPosition(0);
        AppDriver.settle();
        AppDriver.refresh(srl);
        grid(main, 12);
        // The two bad answers are a 500 status and a 200 whose data field is not a list. Each one
        // must leave the twelve rows, stop the spinner and keep load-more hidden.
        for (String bad : new String[]{"500", "{\"data\":{\"data\":\"none\"}}"}) {
            // A 500 answer sends the text "500" as its body. The other case sends the JSON with
            // status 200, so only its content is wrong.
            AppDriver.server().answerNext(bad.equals("500") ? 500 : 200, bad);
            AppDriver.refresh(srl);
            AppDriver.settle();
            assertEquals(12, rv.getAdapter().getItemCount());
            assertFalse(srl.isRefreshing());
            assertEquals(View.GONE, loadMore.getVisibility());
        }
    }

    @Test
    public void cellsAfterAnAdRowOpenAndLikeTheirOwnMovie() throws Exception {
        // Positions 5 and 6 sit after an ad row, so each cell must map to its own movie and not to
        // the movie its raw position would index. The tap on position 5 opens pid 120, and the
        // heart on position 6 likes pid 119 only.
        RecyclerView rv = grid(main, 12);
        rv.scrollToPosition(6);
        AppDriver.settle();
        AppDriver.click(rv.findViewHolderForAdapterPosition(5).itemView);
        DetailActivity detail = AppDriver.openStarted(DetailActivity.class);
        assertEquals(120, ((Movie) detail.getIntent().getSerializableExtra("movie")).getPid());

        ImageView heart = rv.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.ivFavorite);
        AppDriver.click(heart);
        assertTrue(Utils.checkLiked(119));
        assertFalse(Utils.checkLiked(120));
        // The cell is looked up again so that the check reads it as bound after the tap.
        heart = rv.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.ivFavorite);
        assertEquals(R.drawable.icon_favorited, shadowOf(heart.getDrawable()).getCreatedFromResId());

        AppDriver.click(main.findViewById(R.id.rlSeries));
        // The Series tab lists three series, and its first cell opens SeriesActivity with that
        // series' title.
        RecyclerView series = grid(main, 3);
        AppDriver.click(series.findViewHolderForAdapterPosition(0).itemView);
        SeriesActivity seriesActivity = AppDriver.openStarted(SeriesActivity.class);
        assertEquals("The Harbor Years", ((TextView) seriesActivity.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void browseOpensACategoryWithItsMoviesAndHeaderIcons() throws Exception {
        AppDriver.click(main.findViewById(R.id.rlBrowse));
        // Browse lists five categories in the order checked below, and the first one, Action,
        // opens CategoryActivity.
        RecyclerView categories = grid(main, 5);
        assertEquals(Arrays.asList("Action", "Comedy", "Drama", "Horror", "Science Fiction"), AppDriver.visibleTitles(categories));
        AppDriver.click(categories.findViewHolderForAdapterPosition(0).itemView);
        CategoryActivity category = AppDriver.openStarted(CategoryActivity.class);
        assertEquals("Action", ((TextView) category.findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView rv = grid(category, 12);
        assertEquals(Arrays.asList("The Last Harbor", "Iron Valley"), AppDriver.visibleTitles(rv).subList(0, 2));
        AppDriver.scrollToEnd(rv);
        // Action holds 12 movies, so its second page brings the grid to 12 + 3 = 15 rows.
        grid(category, 15);

        AppDriver.click(category.findViewById(R.id.ivSearch));
        Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // A search started from a category carries that category's id; 1 here, against a default
        // of 0 when the extra is missing.
        assertEquals(1, search.getIntExtra("CATEID", 0));
        AppDriver.click(category.findViewById(R.id.ivSettings));
        AppDriver.openStarted(SettingsActivity.class);
        AppDriver.click(category.findViewById(R.id.ivFavorited));
        AppDriver.openStarted(FavoriteActivity.class);
        AppDriver.click(category.findViewById(R.id.ivBack));
        // The back icon finishes the category screen.
        assertTrue(category.isFinishing());
    }

    @Test
    public void searchListsMatchesPagedAndOpensMoviesOrSeries() throws Exception {
        AppDriver.click(main.findViewById(R.id.ivSearch));
        SearchActivity search = AppDriver.openStarted(SearchActivity.class);
        // the screen opens on the empty keyword, which every title matches
        grid(search, 12);
        EditText keyword = search.findViewById(R.id.edSearch);
        keyword.setText("the");
        AppDriver.click(search.findViewById(R.id.ivSearch));
        // the empty keyword's grid has as many rows, so wait for this search's answer itself
        SwipeRefreshLayout srl = search.findViewById(R.id.srl);
        assertTrue(AppDriver.idleUntil(() -> !srl.isRefreshing()));
        // The grid count cannot tell the two answers apart, so the stopped spinner marks the
        // keyword's answer before the count is checked.
        RecyclerView rv = grid(search, 12);
        assertEquals(Arrays.asList("The Last Harbor", "The Silent Orchard"), AppDriver.visibleTitles(rv).subList(0, 2));
        AppDriver.scrollToEnd(rv);
        // "the" matches 13 entries, so the second page makes 13 + 3 = 16 rows, mixing movies and
        // series.
        rv = grid(search, 16);

        rv.scrollToPosition(15);
        AppDriver.settle();
        AppDriver.click(rv.findViewHolderForAdapterPosition(15).itemView);
        // Position 15 is a series and opens SeriesActivity, while position 13 is a movie and opens
        // DetailActivity.
        assertEquals("The Harbor Years", ((TextView) AppDriver.openStarted(SeriesActivity.class).findViewById(R.id.tvTitle)).getText().toString());
        AppDriver.click(rv.findViewHolderForAdapterPosition(13).itemView);
        AppDriver.openStarted(DetailActivity.class);

        keyword.setText("no such title");
        AppDriver.click(search.findViewById(R.id.ivSearch));
        // A keyword with no match must empty the grid rather than keep the earlier rows.
        grid(search, 0);
        AppDriver.click(search.findViewById(R.id.ivBack));
        assertTrue(search.isFinishing());
    }

    @Test
    public void searchInACategoryKeepsToIt() throws Exception {
        // Starting with category 1 scopes the search, so "the" yields 7 rows instead of the 12 of
        // the unscoped search.
        SearchActivity.start(main, 1);
        SearchActivity search = AppDriver.openStarted(SearchActivity.class);
        grid(search, 12);
        ((EditText) search.findViewById(R.id.edSearch)).setText("the");
        AppDriver.click(search.findViewById(R.id.ivSearch));
        grid(search, 7);
    }

    /** The catalogue's titles of one kind, in the server's order, within one category when given. */
    static List<String> catalogue(String kind, String category) throws Exception {
        List<String> titles = new ArrayList<>();
        // Columns are tab-separated: the kind in the first, the title in the third, and
        // comma-separated category ids in the fourth. A line "movie, …, Iron Valley, 1,3" counts
        // for category "1".
        for (String line : Files.readAllLines(Paths.get("stubs/server/catalogue.tsv"))) {
            String[] f = line.split("\t");
            if (f[0].equals(kind) && (category == null || Arrays.asList(f[3].split(",")).contains(category))) titles.add(f[2]);
        }
        return titles;
    }

    @Test
    public void gridsShowEachPageOnceWhenTheUserActsWhileAnAnswerIsPending() throws Exception {
        // The first twenty movies are the two pages of ten that each grid must show, 25 rows with
        // ads.
        List<String> movies = catalogue("movie", null).subList(0, 20);
        for (int tab : new int[]{R.id.rlForYou, R.id.rlFeatured, R.id.rlPremieres}) {
            AppDriver.click(main.findViewById(tab));
            grid(main, 12);
            AppDriver.pagesOnceInOrder(main, movies);
        }
        AppDriver.click(main.findViewById(R.id.rlBrowse));
        AppDriver.click(grid(main, 5).findViewHolderForAdapterPosition(0).itemView);
        // Category 1 has twelve movies in the catalogue, and its two pages must show all of them
        // in order.
        AppDriver.pagesOnceInOrder(AppDriver.openStarted(CategoryActivity.class), catalogue("movie", "1"));
        // Category 0 searches the whole catalogue with the empty keyword, so its two pages must
        // match the tabs' first twenty movies.
        SearchActivity.start(main, 0);
        AppDriver.pagesOnceInOrder(AppDriver.openStarted(SearchActivity.class), movies);
    }
}
