package com.elririx.faststream;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elririx.faststream.utils.SharedPrefsHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubApiServer;

/**
 * Drives the app as its user would: the stub API server on this machine, the launcher's start,
 * the main looper pumped until an answer is in.
 */
public class AppDriver {
    private static StubApiServer server;

    /**
     * Does what the device does before the app's first screen: creates the manifest's content
     * providers (Robolectric creates them lazily only); then starts the stub server once and points
     * the base_url setting at it.
     */
    public static String pointAtStubServer() throws Exception {
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : info.providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
        if (server == null) {
            server = new StubApiServer(Paths.get("stubs/server/catalogue.tsv")).start(0);
        }
        String baseUrl = "http://127.0.0.1:" + server.getPort() + "/englishmov/";
        // the settings helper is a singleton that outlives each test's application
        SharedPrefsHelper.getInstance().clearAllData();
        SharedPrefsHelper.getInstance().save(SharedPrefsHelper.BASE_URL, baseUrl);
        return baseUrl;
    }

    public static StubApiServer server() {
        return server;
    }

    /** A tap, then the main looper runs what it posted. */
    public static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The pull-to-refresh gesture's outcome: the layout's refresh listener runs. */
    public static void refresh(SwipeRefreshLayout srl) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(srl)).onRefresh();
    }

    /** Scrolls the grid to its last row, which binds the last cell. */
    public static void scrollToEnd(RecyclerView rv) {
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        shadowOf(getMainLooper()).idle();
    }

    /** The activity that the app asked to start last, created from that intent. */
    public static <T extends Activity> T openStarted(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Opens the activity that the manifest names for MAIN/LAUNCHER. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
        Class<T> activity = (Class<T>) Class.forName(info.activityInfo.name);
        return Robolectric.buildActivity(activity, intent.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup().get();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    /** Waits until the grid holds this many rows, movies and ad rows together. */
    public static RecyclerView waitForItems(RecyclerView rv, int items) throws InterruptedException {
        if (!idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == items)) {
            throw new AssertionError("grid of " + items + ", got " + rv.getAdapter().getItemCount());
        }
        return rv;
    }

    /** Lets in-flight requests finish and runs what they post. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The titles of the movie cells that the grid shows now, in order. */
    public static List<String> visibleTitles(RecyclerView rv) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView tv = rv.getChildAt(i).findViewById(R.id.tv);
            if (tv != null) titles.add(tv.getText().toString());
        }
        return titles;
    }

    /** The titles of every movie cell of the grid, scrolling through it from the top. */
    public static List<String> allTitles(RecyclerView rv) {
        List<String> titles = new ArrayList<>();
        int count = rv.getAdapter().getItemCount();
        for (int p = 0; p < count; p++) {
            rv.scrollToPosition(p);
            shadowOf(getMainLooper()).idle();
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(p);
            View tv = holder == null ? null : holder.itemView.findViewById(R.id.tv);
            if (tv != null) titles.add(((TextView) tv).getText().toString());
        }
        rv.scrollToPosition(0);
        shadowOf(getMainLooper()).idle();
        return titles;
    }

    /** Scrolls the grid to its last row in one layout pass, so that no pending answer runs meanwhile. */
    public static void layoutAtEnd(RecyclerView rv) {
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
    }

    /**
     * Pages a grid that shows its first page as a user does who acts while an answer is pending,
     * and checks that the grid then shows its first two pages once and in order: after a failed
     * load-more, after a pull to refresh while a load-more is pending, and after a tap that binds
     * the last cell again while its load-more is pending.
     */
    public static void pagesOnceInOrder(Activity activity, List<String> twoPages) throws Exception {
        RecyclerView rv = activity.findViewById(R.id.rv);
        SwipeRefreshLayout srl = activity.findViewById(R.id.srl);
        for (int step = 0; step < 3; step++) {
            refresh(srl);
            waitForItems(rv, 12);
            settle();
            if (step == 0) server.answerNext(500, "{}");
            layoutAtEnd(rv);
            if (step == 1) refresh(srl);
            if (step == 2) {
                rv.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.ivFavorite).performClick();
                layoutAtEnd(rv);
            }
            waitForItems(rv, twoPages.size() + twoPages.size() / 4);
            settle();
            List<String> titles = allTitles(rv);
            if (!titles.equals(twoPages)) throw new AssertionError("step " + step + ": " + titles);
        }
    }
}
