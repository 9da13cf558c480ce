/*
 * Robolectric tests of MainActivity's bottom tabs and the index fragment's shortcuts, run against
 * the local StockServer. The shown() helper idles the main looper and returns the one fragment
 * that is not hidden, so each step can check which tab is on screen. url() reads the last URL a
 * WebView loaded through its shadow, and selectedTab() reads the bar's position. Together the
 * tests check four things: tab fragments are created on first selection and reused by identity,
 * tab 4 depends on login, and both the check-stock shortcut and the course button depend on VIP
 * status.
 */
package com.valsavia.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.valsavia.stock.db.SucOrderDb;
import com.valsavia.stock.db.UserDb;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainScreenTest extends AppTestBase {

    /**
     * Idling first lets the fragment transactions queued by selectTab run before the list is read.
     * The assertNull inside the loop fails the test as soon as a second visible fragment turns up,
     * and the helper returns null if every fragment is hidden.
     */
    private static Fragment shown(MainActivity main) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                assertNull(shown);
                shown = fragment;
            }
        }
        return shown;
    }

    private static String url(WebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }

    private static int selectedTab(MainActivity main) {
        return ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).getCurrentSelectedPosition();
    }

    @Test
    public void tabsAreBuiltOnFirstSelectionAndShownAgainAfterAndOnceMoreAfterRecreation() throws Exception {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup();
        MainActivity main = controller.get();
        Fragment index = shown(main);
        assertTrue(index instanceof IndexFragment);
        main.selectTab(1);
        Fragment zhanJi = shown(main);
        // The zhan_ji tab's root view is the WebView itself, so it is cast directly and its last
        // loaded URL is compared with the server page.
        assertEquals(server.root() + "page/zhan_ji", url((WebView) zhanJi.getView()));
        main.selectTab(2);
        assertTrue(shown(main) instanceof CourseFragment);
        main.selectTab(3);
        assertEquals(server.root() + "page/gumen", url((WebView) shown(main).getView()));
        main.selectTab(1);
        // assertSame, rather than a type check, proves that returning to a tab shows the same
        // instance instead of building a new one.
        assertSame(zhanJi, shown(main));
        main.selectTab(0);
        assertSame(index, shown(main));
        // Tabs 0 to 3 were each visited, and tab 4 was not, so four fragments means exactly one
        // was built per visited tab and no duplicate was added.
        assertEquals(4, main.getSupportFragmentManager().getFragments().size());

        main.selectTab(1);
        assertSame(zhanJi, shown(main));
        // Although tab 1 was selected before recreation, the rebuilt activity shows the index
        // fragment and holds one fragment, so the other tabs are rebuilt on demand rather than
        // restored.
        main = controller.recreate().get();
        assertTrue(shown(main) instanceof IndexFragment);
        assertEquals(1, main.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void myTabOpensLoginWhenLoggedOutAndMineFragmentWhenLoggedIn() throws Exception {
        MainActivity main = startApp();
        // While logged out, tab 4 opens LoginActivity, and the bar falls back to tab 0 with the
        // index fragment still visible.
        main.selectTab(4);
        startNext(LoginActivity.class);
        assertEquals(0, selectedTab(main));
        assertTrue(shown(main) instanceof IndexFragment);

        main = logIn();
        main.selectTab(4);
        MineFragment mine = (MineFragment) shown(main);
        assertEquals(PHONE, mine.tvUsername.getText().toString());
        click(mine.getView().findViewById(R.id.rl_orders));
        Intent intent = nextStarted();
        assertEquals(PersonalDataActivity.class.getName(), intent.getComponent().getClassName());
        // The orders extra must equal what SucOrderDb holds, compared with equals, not identity.
        assertEquals(SucOrderDb.get(), intent.getSerializableExtra(PersonalDataActivity.ORDERS_KEY));
        click(mine.getView().findViewById(R.id.rl_logout));
        assertNull(UserDb.get());
        startNext(LoginActivity.class);
    }

    @Test
    public void homeShortcutsSelectTabsOrLoadPages() throws Exception {
        MainActivity main = startApp();
        IndexFragment index = (IndexFragment) shown(main);
        assertEquals(server.root() + "page/app_index", url(index.wv));
        assertEquals("诊股", index.tvNormal6.getText().toString());
        // index1 to index3 switch tabs, while index5, index7 and index8 load pages into the index
        // fragment's own WebView without changing the tab.
        click(index.index1);
        assertEquals(1, selectedTab(main));
        click(index.index2);
        assertEquals(2, selectedTab(main));
        click(index.index3);
        assertEquals(3, selectedTab(main));
        click(index.index5);
        assertEquals(server.root() + "page/select_stock", url(index.wv));
        click(index.index7);
        assertEquals(server.root() + "page/zhi_bo", url(index.wv));
        click(index.index8);
        assertEquals(server.root() + "page/shou_yi_pai_hang", url(index.wv));
        click(index.index4);
        startNext(LoginActivity.class);
        // index4 is clicked while tab 3 is selected, and because the user is logged out, login
        // opens and the bar returns to tab 0.
        assertEquals(0, selectedTab(main));
    }

    @Test
    public void checkStockAndCourseButtonAreForVipsOnlyUntilLogout() throws Exception {
        MainActivity main = logIn();
        IndexFragment index = (IndexFragment) shown(main);
        click(index.index6);
        Intent intent = nextStarted();
        assertEquals(UnVIPCourseActivity.class.getName(), intent.getComponent().getClassName());
        // getIntExtra's default of 0 only applies if bgID is missing, so a match shows the
        // check-stock background was sent.
        assertEquals(R.drawable.unvip_check_stock, intent.getIntExtra("bgID", 0));

        // After pay(1, 3, 1), the same button loads the check_stock page in place instead of
        // starting UnVIPCourseActivity.
        pay(1, 3, 1);
        click(index.index6);
        assertEquals(server.root() + "page/check_stock", url(index.wv));

        main.selectTab(4);
        click(shown(main).getView().findViewById(R.id.rl_logout));
        startNext(LoginActivity.class);
        // The course button is looked up on the activity; after logout it leads to
        // UnVIPCourseActivity again, so VIP access ends with the session.
        click(main.findViewById(R.id.btn_go_course));
        startNext(UnVIPCourseActivity.class);
    }
}
