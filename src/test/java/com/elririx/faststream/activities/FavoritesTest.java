/*
 * Checks favorites end to end. Hearts in the main grid and on the detail screen add and remove
 * movies. The favorites screen lists them in the order they were liked and lets one be removed or
 * opened. The Utils and RealmUtils store helpers are checked for the ids and lookups the screens
 * rely on. Hearts are compared by the drawable resource they were created from, through icon.
 */
package com.elririx.faststream.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.elririx.faststream.AppDriver;
import com.elririx.faststream.R;
import com.elririx.faststream.models.ItemFavorite;
import com.elririx.faststream.models.Movie;
import com.elririx.faststream.utils.RealmUtils;
import com.elririx.faststream.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    @Before
    public void setUp() throws Exception {
        AppDriver.pointAtStubServer();
    }

    /**
     * The cell must already be bound, since findViewHolderForAdapterPosition returns null
     * otherwise and the call then throws.
     */
    private ImageView heart(RecyclerView rv, int position) {
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivFavorite);
    }

    private int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void heartsOfGridAndDetailFillTheFavoritesScreen() throws Exception {
        MainActivity main = AppDriver.launch();
        RecyclerView rv = main.findViewById(R.id.rv);
        AppDriver.waitForItems(rv, 12);
        // Grid positions 0 and 2 end liked, while position 1 is toggled on and back off.
        AppDriver.click(heart(rv, 0));
        AppDriver.click(heart(rv, 1));
        assertEquals(R.drawable.icon_favorited, icon(heart(rv, 1)));
        AppDriver.click(heart(rv, 1));
        assertEquals(R.drawable.icon_favorite, icon(heart(rv, 1)));
        AppDriver.click(heart(rv, 2));

        // Pid 110 is not among the grid clicks; liking it on the detail screen adds a third
        // favorite, titled by the server.
        Intent intent = new Intent(main, DetailActivity.class).putExtra("movie", new Movie(110, "", "", "movie"));
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        AppDriver.idleUntil(() -> detail.findViewById(R.id.rlProgress).getVisibility() == View.GONE);
        AppDriver.click(detail.findViewById(R.id.ivFavorite));
        assertEquals(R.drawable.icon_favorited, icon(detail.findViewById(R.id.ivFavorite)));

        AppDriver.click(main.findViewById(R.id.ivFavorited));
        FavoriteActivity favorites = AppDriver.openStarted(FavoriteActivity.class);
        RecyclerView grid = favorites.findViewById(R.id.rv);
        AppDriver.settle();
        // The order follows when each movie was liked: grid positions 0 and 2 first, then the
        // detail screen's movie.
        assertEquals(Arrays.asList("The Last Harbor", "The Silent Orchard", "The Ninth Gate Road"), AppDriver.visibleTitles(grid));

        // Unliking inside the favorites grid removes the cell once the screen settles, which moves
        // the last movie to position 1.
        AppDriver.click(heart(grid, 1));
        AppDriver.settle();
        assertEquals(Arrays.asList("The Last Harbor", "The Ninth Gate Road"), AppDriver.visibleTitles(grid));
        AppDriver.click(grid.findViewHolderForAdapterPosition(1).itemView);
        DetailActivity opened = AppDriver.openStarted(DetailActivity.class);
        assertTrue(AppDriver.idleUntil(() -> opened.findViewById(R.id.rlProgress).getVisibility() == View.GONE));
        // The opened detail screen shows the stored like, not an empty heart.
        assertEquals(R.drawable.icon_favorited, icon(opened.findViewById(R.id.ivFavorite)));

        AppDriver.click(favorites.findViewById(R.id.ivSettings));
        AppDriver.openStarted(SettingsActivity.class);
        AppDriver.click(favorites.findViewById(R.id.ivBack));
        assertTrue(favorites.isFinishing());
    }

    @Test
    public void noFavoritesGiveAnEmptyGridAndSeriesCellsHaveNoHeart() throws Exception {
        FavoriteActivity favorites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        AppDriver.settle();
        assertEquals(Collections.emptyList(), AppDriver.visibleTitles(favorites.findViewById(R.id.rv)));

        MainActivity main = AppDriver.launch();
        AppDriver.click(main.findViewById(R.id.rlSeries));
        RecyclerView rv = main.findViewById(R.id.rv);
        AppDriver.waitForItems(rv, 3);
        assertEquals(View.INVISIBLE, heart(rv, 0).getVisibility());
    }

    @Test
    public void likeTogglesAndIdHelpersFollowTheStore() {
        // The test expects an empty store here: the next id is 1 and there is no last object.
        assertEquals(1, RealmUtils.genRealmID(ItemFavorite.class));
        assertNull(RealmUtils.getLastObject(ItemFavorite.class));
        Utils.like(new Movie(7, "a.jpg", "Seven", "movie"));
        Utils.like(new Movie(3, "b.jpg", "Three", "movie"));
        assertTrue(Utils.checkLiked(7) && Utils.checkLiked(3));
        // The next id is one more than the largest stored id, 7 + 1 = 8. The last object is the
        // one with id 7, although it was stored before id 3.
        assertEquals(8, RealmUtils.genRealmID(ItemFavorite.class));
        assertEquals("Seven", RealmUtils.getLastObject(ItemFavorite.class).getTitle());
        // Liking pid 7 a second time removes it. That leaves 3 as the largest id, so the next id
        // is 4.
        Utils.like(new Movie(7, "a.jpg", "Seven", "movie"));
        assertEquals(4, RealmUtils.genRealmID(ItemFavorite.class));
        // a copy whose id is taken reaches its caller as an error and leaves the stored one
        assertThrows(RuntimeException.class, () -> RealmUtils.copyToRealm(new ItemFavorite(3, "c.jpg", "Other")));
        assertEquals("Three", RealmUtils.where(ItemFavorite.class).equalTo("id", 3).findFirst().getTitle());
        RealmUtils.deleteTable(ItemFavorite.class);
        assertEquals(0, RealmUtils.where(ItemFavorite.class).findAll().size());
    }
}
