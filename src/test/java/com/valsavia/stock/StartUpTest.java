/*
 * Robolectric tests of WelcomeActivity's startup against the local StockServer. The first checks
 * that the splash waits at least INTERVAL_TIME before starting MainActivity, and that the app
 * config, the VIP list and one startup event were fetched and stored. The second gets the error
 * dialog by stopping the server or failing /vip/list, then checks that its buttons exit or retry.
 */
package com.valsavia.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.valsavia.stock.db.AppConfigDb;
import com.valsavia.stock.db.VipDb;
import com.valsavia.stock.web.Urls;

import org.junit.Test;
import org.robolectric.Robolectric;

import stockserver.StockServer;

public class StartUpTest extends AppTestBase {

    @Test
    public void startUpStoresConfigAndVipsThenOpensMainScreenAfterSplash() throws Exception {
        long begin = System.currentTimeMillis();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        startNext(MainActivity.class);
        // begin is taken before setup, so the elapsed time covers the whole splash.
        assertTrue(System.currentTimeMillis() - begin >= welcome.INTERVAL_TIME);
        assertTrue(welcome.isFinishing());
        assertEquals(server.root() + "page/app_index", AppConfigDb.get().getApp_index_url());
        assertEquals(server.root() + "page/zhan_ji", Urls.URL_ZHAN_JI);
        assertEquals("内参VIP", VipDb.getVipBeanByV2().getName());
        // server.events must hold exactly the one startup event and nothing else.
        assertEquals("[用户启动]", server.events.toString());
    }

    @Test
    public void withoutServerOrVipListTheDialogRetriesOrExits() throws Exception {
        server.stop();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        AlertDialog dialog = dialog();
        assertEquals("请检查网络后重试！", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(welcome.isFinishing());

        Robolectric.buildActivity(WelcomeActivity.class).setup();
        dialog = dialog();
        // A new server is started on the old port before Retry is pressed, so the retried requests
        // succeed and MainActivity opens.
        server = new StockServer(server.port());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        startNext(MainActivity.class);

        // With /vip/list failing, the server answers that path with result_code 400 while
        // /app/config still works, and the dialog must appear again.
        server.failing.add("/vip/list");
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        dialog();
    }
}
