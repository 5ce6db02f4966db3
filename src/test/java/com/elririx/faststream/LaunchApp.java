/*
 * Robolectric run that starts the app the way the launcher does, against the stub API server. It
 * waits for the first grid to fill, then finds the selected footer tab by comparing each tab's
 * text colour with footer_pressed. It prints the grid titles and draws the decor view into a
 * bitmap saved as PNG.
 */
package com.elririx.faststream;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elririx.faststream.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as the launcher does, against the stub API server, prints the selected footer
 * tab and the titles of its grid, and writes the screen to target/screen.png (README: "Start").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    @Test
    public void start() throws Exception {
        System.out.println("Stub API server: " + AppDriver.pointAtStubServer());
        MainActivity activity = AppDriver.launch();
        RecyclerView rv = activity.findViewById(R.id.rv);
        // The return value is ignored, so after ten seconds without rows the run goes on and
        // prints an empty title list.
        AppDriver.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);

        int[] tabs = {R.id.tvPremieres, R.id.tvBrowse, R.id.tvForYou, R.id.tvFeatured, R.id.tvSeries};
        // Exactly one tab should carry this colour, so each matching tab is printed and none
        // printed means no tab was selected.
        int pressed = activity.getResources().getColor(R.color.footer_pressed);
        for (int id : tabs) {
            TextView tab = activity.findViewById(id);
            if (tab.getCurrentTextColor() == pressed) System.out.println("Selected tab: " + tab.getText());
        }
        System.out.println("Titles in the grid:");
        for (String title : AppDriver.allTitles(rv)) System.out.println("  " + title);

        View screen = activity.getWindow().getDecorView();
        // The decor view has a size here because setup in launch ran a layout pass on the 360dp by
        // 640dp xhdpi screen from the Config qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // A "screen" system property overrides the output path, and FileOutputStream fails if its
        // folder does not exist.
        String path = System.getProperty("screen", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + path);
    }
}
