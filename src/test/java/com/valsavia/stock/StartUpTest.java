package com.valsavia.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valsavia.stock.db.AppConfigDb;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartUpTest extends AppTestBase {

    @Test
    public void startUpLoadsConfigAndOpensMainScreen() throws Exception {
        long t0 = android.os.SystemClock.uptimeMillis(); long r0 = System.currentTimeMillis();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        MainActivity main = startNext(MainActivity.class);
        System.out.println("SIM " + (android.os.SystemClock.uptimeMillis() - t0) + " REAL " + (System.currentTimeMillis() - r0));
        assertNotNull(AppConfigDb.get());
        assertTrue(welcome.isFinishing());
        assertTrue(server.events.contains("用户启动"));
    }
}
