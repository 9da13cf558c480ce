/*
 * Robolectric tests of the account screens against the replacement server from AppTestBase:
 * logging in, registering, changing the password, and the personal page's order list. Each test
 * drives the UI with typed text and clicks. It then checks toasts, dialogs, the next started
 * activity, and what UserDb and SucOrderDb hold. Input checks that toast before any request are
 * asserted at once. Anything that depends on a server answer goes through waitFor, because those
 * answers arrive on OkHttp's thread.
 */
package com.valsavia.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.valsavia.stock.bean.LocalUserBean;
import com.valsavia.stock.bean.SucOrderBean;
import com.valsavia.stock.db.SucOrderDb;
import com.valsavia.stock.db.UserDb;
import com.valsavia.stock.util.DateUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AccountTest extends AppTestBase {

    /**
     * Reads a shown AlertDialog's text through the platform's message view id.
     */
    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void logInStoresUserLoadsOrdersAndOpensMainScreen() throws Exception {
        // The user must exist on the server before the app can log in.
        register(PHONE, PSK);
        LoginActivity login = openLogin();
        typeLogin(login, PHONE, PSK);
        startNext(MainActivity.class);
        assertEquals("登录成功", toast());
        assertTrue(login.isFinishing());
        assertEquals(PHONE, UserDb.get().getUsername());
        assertEquals(1, UserDb.get().getUser_id());
        // Orders load through a separate call after login, so the test waits for SucOrderDb
        // instead of checking it at once.
        waitFor(() -> SucOrderDb.get() != null);
    }

    @Test
    public void logInRefusesBadInputWrongPasswordAndNoServer() throws Exception {
        LoginActivity login = openLogin();
        // Input checks toast without any request. "12345" is too short, and in "12812345678" the
        // second digit 2 falls outside the 3 to 9 that the mobile pattern allows.
        typeLogin(login, "12345", PSK);
        assertEquals("请输入正确的手机号码！", toast());
        typeLogin(login, "12812345678", PSK);
        assertEquals("请输入正确的手机号码！", toast());
        // Passwords of 5 and of 21 characters are both refused for their length.
        typeLogin(login, PHONE, "12345");
        assertEquals("密码长度错误！", toast());
        typeLogin(login, PHONE, "123456789012345678901");
        assertEquals("密码长度错误！", toast());

        register(PHONE, PSK);
        typeLogin(login, PHONE, "wrong-password");
        waitFor(() -> "密码错误".equals(toast()));
        // With the server stopped the request fails at connection, so the app shows its connection
        // toast and no user is stored.
        server.stop();
        typeLogin(login, PHONE, PSK);
        waitFor(() -> "连接失败，请重试".equals(toast()));
        assertNull(UserDb.get());
    }

    @Test
    public void storedUserGoesStraightOnAndRegisterOpensRegisterScreen() throws Exception {
        LoginActivity login = openLogin();
        click(login.btnRegister);
        startNext(RegisterActivity.class);

        // A user saved locally sends a freshly built login screen straight on to the main screen,
        // with nothing typed.
        UserDb.save(new LocalUserBean(7, PHONE, "{}"));
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        startNext(MainActivity.class);
        assertTrue(login.isFinishing());
    }

    private static void typeRegister(RegisterActivity register, String phone, String psk, String psk2) {
        register.etUsername.setText(phone);
        register.tvPsk.setText(psk);
        register.tvPsk2.setText(psk2);
        click(register.btnRegister);
    }

    @Test
    public void registerChecksItsFieldsThenRegistersOnce() throws Exception {
        click(openLogin().btnRegister);
        RegisterActivity register = startNext(RegisterActivity.class);
        // Ten digits instead of eleven fail the phone check.
        typeRegister(register, "1381234567", PSK, PSK);
        assertEquals("请输入正确的手机号码！", toast());
        typeRegister(register, PHONE, "short", "short");
        assertEquals("密码长度错误！", toast());
        typeRegister(register, PHONE, PSK, PSK + "x");
        assertEquals("两次密码输入不一致！", toast());

        // The first valid registration succeeds, and the dialog's positive button leads to the
        // login screen.
        typeRegister(register, PHONE, PSK, PSK);
        AlertDialog dialog = dialog();
        assertEquals("注册成功！", message(dialog));
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        LoginActivity login = startNext(LoginActivity.class);

        // The same register screen is reused to try the same phone again, and the server refuses
        // it.
        typeRegister(register, PHONE, PSK, PSK);
        waitFor(() -> "该手机号已注册".equals(toast()));
        typeLogin(login, PHONE, PSK);
        startNext(MainActivity.class);
    }

    private static void typeNewPassword(UpdatePskActivity update, String oldPsk, String psk, String psk2) {
        update.etOldPsk.setText(oldPsk);
        update.tvPsk.setText(psk);
        update.tvPsk2.setText(psk2);
        click(update.btnUpdatePsk);
    }

    @Test
    public void changePasswordLogsOutAndOnlyTheNewPasswordLogsIn() throws Exception {
        logIn();
        PersonalDataActivity personal = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        click(personal.rlModfiyPwd);
        UpdatePskActivity update = startNext(UpdatePskActivity.class);

        // An old password of 5 characters fails the old-password check, which toasts before the
        // new fields are looked at.
        typeNewPassword(update, "12345", "newpass1", "newpass1");
        assertEquals("请输入正确的旧密码（密码长度6至20位）！", toast());
        typeNewPassword(update, PSK, "12345", "12345");
        assertEquals("密码长度错误！", toast());
        typeNewPassword(update, PSK, "newpass1", "newpass2");
        assertEquals("两次密码输入不一致！", toast());
        // A well-formed but wrong old password fails only on the server, hence waitFor.
        typeNewPassword(update, "wrongold", "newpass1", "newpass1");
        waitFor(() -> "旧密码错误".equals(toast()));

        typeNewPassword(update, PSK, "newpass1", "newpass1");
        AlertDialog dialog = dialog();
        assertEquals("密码修改成功！", message(dialog));
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // A successful change clears the stored user, logging the app out.
        assertNull(UserDb.get());
        LoginActivity login = startNext(LoginActivity.class);

        // The old password no longer logs in; only newpass1 reaches the main screen.
        typeLogin(login, PHONE, PSK);
        waitFor(() -> "密码错误".equals(toast()));
        typeLogin(login, PHONE, "newpass1");
        startNext(MainActivity.class);
    }

    @Test
    public void personalDataLoadsOrdersFromServerOrTakesThemFromExtra() throws Exception {
        logIn();
        // pay(2, 6, 1) records one paid order for vip 2 over 6 months, so the list should show
        // exactly one row.
        pay(2, 6, 1);
        PersonalDataActivity personal = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        assertEquals(PHONE, personal.tvUserNameTip.getText().toString());
        waitFor(() -> personal.rvOrderInfo.getChildCount() == 1);
        View row = personal.rvOrderInfo.getChildAt(0);
        Spanned title = (Spanned) ((TextView) row.findViewById(R.id.tv_title)).getText();
        assertEquals(" 半年 内参VIP", title.toString());
        // The first four characters, the period with a space on each side, carry a 0xFF1E88E5
        // background span.
        assertEquals(0xFF1E88E5, title.getSpans(0, 4, BackgroundColorSpan.class)[0].getBackgroundColor());
        SucOrderBean order = SucOrderDb.get().get(0);
        // The expected dates come from the first stored order, formatted to the minute by
        // DateUtil.
        assertEquals("有效期至：" + DateUtil.date2StrWithoutSS(order.getDead_time()),
                ((TextView) row.findViewById(R.id.tv_tel)).getText().toString());
        assertEquals(DateUtil.date2StrWithoutSS(order.getOrder_time()),
                ((TextView) row.findViewById(R.id.tv_time)).getText().toString());

        // With /order/list in server.failing, a new page shows the load-failure toast and its
        // refresh indicator stops.
        server.failing.add("/order/list");
        PersonalDataActivity failed = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        waitFor(() -> "加载数据失败，请检查网络状态".equals(toast()));
        assertFalse(failed.refreshLayout.isRefreshing());

        // With the server stopped, orders passed in the intent under ORDERS_KEY still fill the
        // list, so the page needs no call when it is given them.
        server.stop();
        Intent intent = new Intent(personal, PersonalDataActivity.class)
                .putExtra(PersonalDataActivity.ORDERS_KEY, SucOrderDb.get());
        PersonalDataActivity fromExtra = Robolectric.buildActivity(PersonalDataActivity.class, intent).setup().get();
        waitFor(() -> fromExtra.rvOrderInfo.getChildCount() == 1);
        assertFalse(fromExtra.refreshLayout.isRefreshing());
    }
}
