/*
 * Signs a user in by phone number and password. onCreate sends anyone already saved in UserDb
 * straight to MainActivity. Otherwise, the login button validates the input and calls
 * XMBApi.login; on result code 200 it saves the user, requests the user's orders and opens
 * MainActivity. The callbacks post all view and toast changes through runOnUiThread.
 * logoutToLoginUI is the static way back to this screen, and by default it deletes the saved user
 * first.
 */
package com.valsavia.stock;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valsavia.stock.bean.LocalUserBean;
import com.valsavia.stock.bean.ResultBean;
import com.valsavia.stock.db.UserDb;
import com.valsavia.stock.util.AccountValidatorUtil;
import com.valsavia.stock.web.XMBApi;
import com.valsavia.stock.web.XMBApiCallback;
import com.valsavia.stock.web.XMBGson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class LoginActivity extends MyBaseAppCompatActivity {

    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.iv_username)
    ImageView ivUsername;
    @BindView(R.id.et_psk)
    EditText etPsk;
    @BindView(R.id.iv_psk)
    ImageView ivPsk;
    @BindView(R.id.vg_1)
    RelativeLayout vg1;
    @BindView(R.id.progress)
    View progress;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setDisplayHomeAsUpEnabled(true);
        // Binding must follow setContentView, because the views are looked up in the layout it
        // just set.
        ButterKnife.bind(this);

        // A saved user counts as logged in; finish removes this screen so that Back from
        // MainActivity does not return to it.
        LocalUserBean localUserBean = UserDb.get();
        if (localUserBean != null) {
            ActivityUtils.startActivity(MainActivity.class);
            finish();
        }
    }

    @OnClick(R.id.btn_login)
    public void onBtnLoginClicked() {
        final String tel = etUsername.getText().toString();
        final String psk = etPsk.getText().toString();
        // Only the first failed check is reported: phone format first, then password length, which
        // must be 6 to 20 inclusive. A 5- or 21-character password gets the length toast, and no
        // request is sent.
        if (!AccountValidatorUtil.isUsername(tel)) {
            ToastUtils.showShort("请输入正确的手机号码！");
        } else if (psk.length() < 6 || psk.length() > 20) {
            ToastUtils.showShort("密码长度错误！");
        } else {
            // The progress view is hidden again in both callbacks, on failure and on any response.
            progress.setVisibility(View.VISIBLE);

            XMBApi.login(new XMBApiCallback<ResultBean>() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showLong("连接失败，请重试");
                            progress.setVisibility(View.INVISIBLE);
                        }
                    });
                }

                @Override
                public void onResponse(final ResultBean obj, Call call, Response response) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progress.setVisibility(View.INVISIBLE);
                            // 200 means success; for any other code, result_data carries the
                            // message shown to the user.
                            if (obj.getResult_code() == 200) {
                                // result_data is parsed as JSON only to take user_id; when the
                                // parse gives null, the user is saved with the phone number alone.
                                // Both branches store the raw result_data string.
                                LocalUserBean userBean = XMBGson.getGson().fromJson(obj.getResult_data(), LocalUserBean.class);
                                if (userBean != null) {
                                    UserDb.save(new LocalUserBean(userBean.getUser_id(), tel, obj.getResult_data()));
                                } else {
                                    UserDb.save(new LocalUserBean(tel, obj.getResult_data()));
                                }
                                loginSucConfig();
                                ToastUtils.showShort("登录成功");
                                ActivityUtils.startActivity(MainActivity.class);
                                finish();
                            } else {
                                ToastUtils.showLong(obj.getResult_data());
                            }
                        }
                    });
                }
            }, tel, psk);
        }
    }

    public void loginSucConfig() {
        // Passes null as the callback, so nothing on this screen waits for or reads the reply.
        XMBApi.queryUserSucOrder(null);
    }

    @OnClick(R.id.btn_register)
    public void onBtnRegisterClicked() {
        ActivityUtils.startActivity(RegisterActivity.class);
        finish();
    }

    public static void logoutToLoginUI() {
        logoutToLoginUI(true);
    }

    /**
     * Closes activities down to and including a LoginActivity in the stack, then starts a fresh
     * one. With isClearLogin false the saved user survives, so the new instance's onCreate finds
     * it and goes straight to MainActivity.
     */
    public static void logoutToLoginUI(boolean isClearLogin) {
        if (isClearLogin) {
            UserDb.delete();
        }

        ActivityUtils.finishToActivity(LoginActivity.class, true);
        ActivityUtils.startActivity(LoginActivity.class);
    }
}
