/*
 * Launches the main screen against the stub server and checks that it opens on the premieres
 * fragment, with the server's first movies in order.
 */
package com.elririx.faststream.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.elririx.faststream.AppDriver;
import com.elririx.faststream.R;
import com.elririx.faststream.fragments.PremieresFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() throws Exception {
        AppDriver.pointAtStubServer();
    }

    @Test
    public void startOpensPremieresWithTheFirstMovies() throws Exception {
        MainActivity activity = AppDriver.launch();
        assertTrue(activity.getCurrentFragment() instanceof PremieresFragment);
        RecyclerView rv = activity.findViewById(R.id.rv);
        // The grid fills only after the server answers, so the test waits for a first item before
        // it reads any titles.
        assertTrue(AppDriver.idleUntil(() -> rv.getAdapter().getItemCount() > 0));
        assertEquals(Arrays.asList("The Last Harbor", "Iron Valley", "The Silent Orchard", "Midnight Express Line"),
                AppDriver.visibleTitles(rv).subList(0, 4));
        // ten movies and the two ad rows that follow each group of four
        assertEquals(12, rv.getAdapter().getItemCount());
    }
}
