/*
 * Robolectric tests, against the replacement server, of browsing courses and buying the VIP
 * product. They cover the messages tab's course list and its retry after the network is lost, and
 * the path from the course button to the order screen. They also check the price arithmetic on
 * that screen and what a paid or unpaid order does. MainPay.answerPaid decides whether the payment
 * step reports success, so a test sets the outcome before clicking order. Stopping the server and
 * restarting it on the same port exercises the app's retry dialogs.
 */
package com.valsavia.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.pay.MainPay;
import com.valsavia.stock.bean.CourseBean;
import com.valsavia.stock.bean.VipBean;
import com.valsavia.stock.util.DateUtil;
import com.valsavia.stock.web.XMBApi;
import com.valsavia.stock.web.XMBApiCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stockserver.StockServer;

public class BuyTest extends AppTestBase {

    /**
     * Returns the text of the TextView with the given id inside a row or window.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Checks the shown rows against the courses the server gives, then opens the first one. */
    private static void assertCourses(RecyclerView rv) throws Exception {
        // The list acts as a holder the callback can fill, since an inner class can only use
        // effectively final locals.
        final List<ArrayList<CourseBean>> expected = new ArrayList<>();
        // The same call the app makes, with count 11, gives the courses that the rows are compared
        // against.
        XMBApi.loadCourseBeans(new XMBApiCallback<ArrayList<CourseBean>>() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(ArrayList<CourseBean> obj, Call call, Response response) {
                expected.add(obj);
            }
        }, 11);
        // Both the test's own answer and the laid-out rows arrive asynchronously, so the wait
        // covers both.
        waitFor(() -> !expected.isEmpty() && rv.getChildCount() > 1);
        assertEquals(11, rv.getAdapter().getItemCount());
        // Only the rows laid out on screen are checked, matched to the expected courses by
        // position.
        for (int i = 0; i < rv.getChildCount(); i++) {
            CourseBean course = expected.get(0).get(i);
            View row = rv.getChildAt(i);
            assertEquals("【" + course.getStock() + "】", text(row, R.id.tv_title));
            assertEquals(DateUtil.date2StrWithoutSS(course.getPublish_time()), text(row, R.id.tv_time));
            // Courses of type 0 show the VIP corner badge, and any other type hides it.
            assertEquals(course.getType() == 0 ? View.VISIBLE : View.GONE,
                    row.findViewById(R.id.iv_vip_subscript).getVisibility());
        }
        assertTrue(text(rv.getChildAt(0), R.id.tv_tel).length() > 0);
        click(rv.getChildAt(0));
        MaterialDialog dialog = dialog();
        CourseBean first = expected.get(0).get(0);
        // The dialog body is the publish time, a newline, then the description with its HTML
        // reduced to plain text by jsoup.
        assertEquals(DateUtil.date2StrWithoutSS(first.getPublish_time()) + "\n" + org.jsoup.Jsoup.parse(first.getDes()).text(),
                dialog.getContentView().getText().toString());
        click(dialog.getActionButton(DialogAction.NEGATIVE));
    }

    @Test
    public void messagesTabListsCoursesAndRetriesWithoutServer() throws Exception {
        MainActivity main = startApp();
        // Stopping the server before opening tab 2 makes the course load fail and brings up the
        // network dialog.
        server.stop();
        main.selectTab(2);
        AlertDialog dialog = dialog();
        assertEquals("关键时刻怎么能断网，请检查你的手机网络", text(dialog.getWindow().getDecorView(), android.R.id.message));
        // A new server on the same port lets the retry behind the positive button succeed.
        server = new StockServer(server.port());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // The course fragment sits at index 1 of the fragment manager's list, even though tab 2
        // was selected.
        CourseFragment courses = (CourseFragment) main.getSupportFragmentManager().getFragments().get(1);
        assertEquals(View.VISIBLE, courses.tvTips.getVisibility());
        assertCourses(courses.rv);
    }

    /** From the main screen's course button, for someone who is not VIP, to the order screen. */
    private OrderActivity openOrder(MainActivity main) throws Exception {
        // For a user who is not VIP, the course button opens UnVIPCourseActivity.
        click(main.findViewById(R.id.btn_go_course));
        UnVIPCourseActivity unVip = startNext(UnVIPCourseActivity.class);
        assertEquals("VIP会员内部消息", unVip.getTitle().toString());
        assertEquals("点击查看内部操作策略", unVip.tv.getText().toString());
        assertEquals(R.drawable.unvip, shadowOf(unVip.imgContent.getDrawable()).getCreatedFromResId());
        // Tapping the root already starts ProductIntroduceActivity. nextStarted consumes that
        // intent, so startNext then sees the one started by btnGoPay.
        click(unVip.rlRoot);
        assertEquals(ProductIntroduceActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(unVip.btnGoPay);
        ProductIntroduceActivity product = startNext(ProductIntroduceActivity.class);
        assertEquals("内参VIP", product.getTitle().toString());
        // The page URL is the server root plus page/vip2, and the order screen then receives vip
        // id 2.
        assertEquals(server.root() + "page/vip2", shadowOf(product.wv).getLastLoadedUrl());
        click(product.findViewById(R.id.btn_order));
        OrderActivity order = startNext(OrderActivity.class);
        assertEquals(2, ((VipBean) order.getIntent().getSerializableExtra("vipBean")).getVip_id());
        return order;
    }

    private static void assertPrices(OrderActivity order, String oldPrice, String newPrice, String discount,
                                     String reduce, String total) {
        assertEquals(oldPrice, order.tvOldPrice.getText().toString());
        assertEquals(newPrice, order.tvNewPrice.getText().toString());
        assertEquals(discount, order.tvDiscount.getText().toString());
        assertEquals(reduce, order.tvReduce.getText().toString());
        assertEquals(total, order.tvTotalPrice.getText().toString());
    }

    @Test
    public void orderPricesFollowPeriodCountAndReduction() throws Exception {
        OrderActivity order = openOrder(startApp());
        assertTrue(order.rbHalfyear.isChecked());
        assertEquals("10000", order.tvAppQq.getText().toString());
        // By default the half year is chosen: 1700 at 9.5 gives 1615, and taking away the 80
        // reduction gives 1535.
        assertPrices(order, "1700.0元/半年", "1615.0", "9.5折", "-¥80.0", "1535.0元");
        click(order.rbYear);
        // For a year, 3200 at 8.5 gives 2720, and taking away 200 gives 2520.
        assertPrices(order, "3200.0元/年", "2720.0", "8.5折", "-¥200.0", "2520.0元");
        click(order.btnCountAdd);
        // A count of 2 doubles both the price and the reduction: 2720*2 = 5440, less 400, gives
        // 5040.
        assertPrices(order, "3200.0元/年", "2720.0", "8.5折", "-¥400.0", "5040.0元");
        click(order.cbReduce);
        // Toggling cbReduce drops the 400 reduction, leaving 2720*2 = 5440.
        assertEquals("5440.0元", order.tvTotalPrice.getText().toString());
        // Two decrements from 2 leave 1, so the count stops at 1.
        click(order.btnCountReduce);
        click(order.btnCountReduce);
        assertEquals("1", order.tvCount.getText().toString());
        click(order.rbQuarter);
        // The quarter has neither discount nor reduction, so 900 at 10.0 stays 900.
        assertPrices(order, "900.0元/季", "900.0", "10.0折", "-¥0.0", "900.0元");
    }

    @Test
    public void orderingLoggedOutOpensLogin() throws Exception {
        OrderActivity order = openOrder(startApp());
        // With no stored user, ordering opens login with a toast instead of paying.
        click(order.btnOrder);
        startNext(LoginActivity.class);
        assertEquals("请先登录", toast());
    }

    @Test
    public void onlyPaidOrdersAreRecordedAndMakeTheUserVip() throws Exception {
        MainActivity main = logIn();
        OrderActivity order = openOrder(main);
        // Setup made MainPay report unpaid, so no order is recorded and no dialog appears.
        click(order.btnOrder);
        assertTrue(server.orders(1).isEmpty());
        assertEquals(null, ShadowDialog.getLatestDialog());

        // Now the payment reports paid, and a count of 2 should be recorded as pay_count 2 over 6
        // months.
        MainPay.answerPaid(true);
        click(order.btnCountAdd);
        click(order.btnOrder);
        MaterialDialog dialog = dialog();
        assertEquals("恭喜，内参VIP服务订阅成功！", dialog.getContentView().getText().toString());
        StockServer.Order paid = server.orders(1).get(0);
        assertEquals(6, paid.pay_time_type);
        assertEquals(2, paid.pay_count);
        click(dialog.getActionButton(DialogAction.NEGATIVE));
        // After closing the success dialog, the main screen's course button opens the VIP course
        // list.
        main = startNext(MainActivity.class);
        click(main.findViewById(R.id.btn_go_course));
        startNext(VIPCourseActivity.class);

        // The order screen is rebuilt with the same intent for a user who is now VIP. Ordering
        // shows a dialog whose positive button opens the personal page with both orders.
        order = Robolectric.buildActivity(OrderActivity.class, order.getIntent()).setup().get();
        click(order.btnOrder);
        click(((MaterialDialog) dialog()).getActionButton(DialogAction.POSITIVE));
        PersonalDataActivity personal = startNext(PersonalDataActivity.class);
        waitFor(() -> personal.rvOrderInfo.getChildCount() == 2);

        // Losing the server before opening the VIP courses brings up the retry dialog, and a new
        // server on the same port lets the retry load the list.
        server.stop();
        click(main.findViewById(R.id.btn_go_course));
        VIPCourseActivity courses = startNext(VIPCourseActivity.class);
        AlertDialog retry = dialog();
        server = new StockServer(server.port());
        click(retry.getButton(DialogInterface.BUTTON_POSITIVE));
        assertCourses(courses.rv);

        // A failed refresh shows a dialog, keeps the 11 courses already shown and stops the
        // refresh indicator.
        server.failing.add("/course/list");
        courses.refreshLayout.autoRefresh();
        dialog();
        assertEquals(11, courses.rv.getAdapter().getItemCount());
        assertFalse(courses.refreshLayout.isRefreshing());
    }
}
