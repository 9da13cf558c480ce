package com.valsavia.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.blankj.utilcode.util.UtilsFileProvider;
import com.valsavia.stock.web.Urls;

import java.net.URI;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stockserver.StockServer;

/**
 * Runs the app's jobs against a fresh replacement server, as a user would: clicks, then the main
 * looper until the app has answered.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StockServer server;

    @Before
    public void startServer() throws Exception {
        server = StockServer.start(URI.create(Urls.API_ROOT).getPort());
        startProviders();
    }

    /** Android starts the manifest's providers with the app; Robolectric leaves that to its host. */
    static void startProviders() {
        Robolectric.setupContentProvider(UtilsFileProvider.class);
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds; its clock moves
     * on about as fast as the real one.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view; idling lets ButterKnife's debouncer take the next click. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent of the activity the app started last; fails when it started none. */
    protected static Intent nextStarted() throws Exception {
        final Intent[] intent = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return intent[0] != null;
            }
        });
        return intent[0];
    }

    /** Creates and shows the activity the app started next, which must be of the given class. */
    protected static <T extends Activity> T startNext(Class<T> cls) throws Exception {
        Intent intent = nextStarted();
        assertNotNull(intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
