package com.valsavia.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.pay.MainPay;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.UtilsFileProvider;
import com.valsavia.stock.bean.ResultBean;
import com.valsavia.stock.db.SucOrderDb;
import com.valsavia.stock.db.UserDb;
import com.valsavia.stock.web.XMBApi;
import com.valsavia.stock.web.XMBApiCallback;
import com.valsavia.stock.web.Urls;

import java.io.IOException;
import java.net.URI;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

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
        server = new StockServer(URI.create(Urls.API_ROOT).getPort());
        // Android starts the manifest's providers with the app; Robolectric leaves that to its host.
        Robolectric.setupContentProvider(UtilsFileProvider.class);
        // utilcode keeps its SharedPreferences in a static field, which outlives one test's app.
        SPUtils.getInstance().clear();
        MainPay.answerPaid(false);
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

    protected static final String PHONE = "13812345678";
    protected static final String PSK = "secret1";

    /** The text of the toast shown last; a plain text toast has no view at targetSdk 30 and up. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** Registers a user on the server through the app's own call. */
    protected static void register(String phone, String psk) throws Exception {
        Answer answer = new Answer();
        XMBApi.register(answer, phone, psk);
        answer.assertOk();
    }

    /** Takes the server's answer to one of the app's calls. */
    private static class Answer implements XMBApiCallback<ResultBean> {
        private volatile ResultBean result;

        @Override
        public void onFailure(Call call, IOException e) {
        }

        @Override
        public void onResponse(ResultBean obj, Call call, Response response) {
            result = obj;
        }

        void assertOk() throws Exception {
            waitFor(() -> result != null);
            assertEquals(200, result.getResult_code());
        }
    }

    /** Starts the app from its launcher activity up to the main screen. */
    protected static MainActivity startApp() throws Exception {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        return startNext(MainActivity.class);
    }

    /** Starts the app and opens the login screen through the 我的 tab. */
    protected static LoginActivity openLogin() throws Exception {
        startApp().selectTab(4);
        return startNext(LoginActivity.class);
    }

    /** Types the phone and password on the login screen and taps 登录. */
    protected static void typeLogin(LoginActivity login, String phone, String psk) {
        login.etUsername.setText(phone);
        login.etPsk.setText(psk);
        click(login.btnLogin);
    }

    /** Registers PHONE, starts the app and logs in as a user would, up to the main screen. */
    protected static MainActivity logIn() throws Exception {
        register(PHONE, PSK);
        typeLogin(openLogin(), PHONE, PSK);
        MainActivity main = startNext(MainActivity.class);
        waitFor(() -> SucOrderDb.get() != null);
        return main;
    }

    /** The dialog on screen, once the app shows one. */
    @SuppressWarnings("unchecked")
    protected static <T extends Dialog> T dialog() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return (T) ShadowDialog.getLatestDialog();
    }

    /** Has the server record a paid order, as OrderActivity does after a payment. */
    protected static void pay(int vipId, int months, int count) throws Exception {
        Map<String, String> order = new HashMap<>();
        order.put("vip_id", vipId + "");
        order.put("pay_time_type", months + "");
        order.put("pay_count", count + "");
        order.put("user_id", UserDb.get().getUser_id() + "");
        Map<String, String> map = new HashMap<>();
        map.put("user_id", UserDb.get().getUser_id() + "");
        map.put("alipay_response", new JSONObject(order).toString());
        Answer answer = new Answer();
        XMBApi.queryAlipayOrder(answer, map);
        answer.assertOk();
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
