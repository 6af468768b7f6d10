/*
 * Base for Robolectric tests that run the whole app against a StubServer serving files from
 * stubs/data. A new server is started before each test, the category, app-list and push URLs in
 * AppConfig are pointed at it, and it is stopped afterwards. The helpers let subclasses start the
 * app as the launcher does, pump the paused main looper, tap RecyclerView rows with real touch
 * events and switch connectivity on or off.
 */
package com.services.fd_delivery;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConfig;

import com.services.fd_delivery.Activities.MainActivity;
import com.services.fd_delivery.Activities.SplashActivity;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubs.StubServer;

/**
 * Starts the stand-in server with stubs/data, points AppConfig's URLs at it and starts the app
 * as the launcher does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Protected and not final, so subclasses read its posts and may replace it; stopServer stops
     * whichever server the field holds at the end.
     */
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer(new File("stubs/data"));
        // Set before any activity is built, because the app reads these static fields when it
        // sends its requests.
        AppConfig.categoryUrl = server.url("/categories.json");
        AppConfig.appListUrl = server.url("/apps.json");
        AppConfig.pushUrl = server.url("/fcm/send");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Launches SplashActivity, then the MainActivity it starts, and waits for the grid. */
    protected MainActivity startApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Built from the intent SplashActivity started, so any extras it passed reach
        // MainActivity.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next(splash)).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A non-empty grid means the category response has arrived and been parsed.
                return main.allSitesRecyclerView.getAdapter() != null && main.allSitesRecyclerView.getAdapter().getItemCount() > 0;
            }
        });
        return main;
    }

    protected static Intent next(android.app.Activity activity) {
        // Robolectric removes the intent it returns, so a second call gives the next start or
        // null; tests use the null to assert nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs the main looper until condition holds, for at most ten seconds. */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                // Runs tasks queued on the paused main looper, such as responses posted from
                // Volley's worker threads.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // An exception thrown by the condition fails the test as an AssertionError.
            throw new AssertionError(e);
        }
        fail("timed out");
    }

    /** Lets posted work (the 10 ms dialog posts, ad callbacks) run. */
    protected static void settle() {
        // Advances the main looper's clock by 100 ms and runs everything that falls due in that
        // window.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /** A finger tap on the row at position, as RecyclerItemClickHelper sees it. */
    protected static void tapRow(RecyclerView recyclerView, int position) {
        // Only a laid-out position has a view; otherwise this returns null and the tap fails.
        View child = recyclerView.getLayoutManager().findViewByPosition(position);
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // DOWN and UP at the same point, 50 ms apart, form a short single tap, well under the
        // long-press delay.
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    protected static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (online) {
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, true));
        } else {
            // No active network at all, rather than a disconnected one.
            shadowOf(cm).setActiveNetworkInfo(null);
        }
    }
}
