/*
 * Registers a new account from a phone number and a twice-typed password. Input is checked locally
 * first, then XMBApi.register is called with a callback whose results are moved onto the main
 * thread before they touch any view. The progress view is shown before the request and hidden in
 * both callback branches. On success a dialog offers to go to the login screen through the same
 * method that handles the login link.
 */
package com.valsavia.stock;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valsavia.stock.bean.ResultBean;
import com.valsavia.stock.util.AccountValidatorUtil;
import com.valsavia.stock.web.XMBApi;
import com.valsavia.stock.web.XMBApiCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class RegisterActivity extends MyBaseAppCompatActivity {
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.iv_username)
    ImageView ivUsername;
    @BindView(R.id.vg_1)
    RelativeLayout vg1;
    @BindView(R.id.iv_psk)
    ImageView ivPsk;
    @BindView(R.id.tv_psk)
    EditText tvPsk;
    @BindView(R.id.iv_psk2)
    ImageView ivPsk2;
    @BindView(R.id.tv_psk2)
    EditText tvPsk2;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.progress)
    View progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regiester);
        ButterKnife.bind(this);
        setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Checks run in order and stop at the first failure with a short toast. A request is sent only
     * when the phone number passes AccountValidatorUtil.isMobile, the password is 6 to 20
     * characters and the confirmation matches it exactly.
     */
    @OnClick(R.id.btn_register)
    public void onBtnRegisterClicked() {
        String tel = etUsername.getText().toString();
        String psk = tvPsk.getText().toString();
        String psk2 = tvPsk2.getText().toString();

        if (!AccountValidatorUtil.isMobile(tel)) {
            ToastUtils.showShort("请输入正确的手机号码！");
            return;
        }
        // Length is counted in chars of the raw text, with no trimming. A 5-char password is
        // rejected, 6 and 20 pass, and 21 is rejected.
        if (psk.length() < 6 || psk.length() > 20) {
            ToastUtils.showShort("密码长度错误！");
            return;
        }
        if (!psk2.equals(psk)) {
            ToastUtils.showShort("两次密码输入不一致！");
            return;
        }

        // Hidden again in both the failure and the response branch below.
        progress.setVisibility(View.VISIBLE);
        XMBApi.register(new XMBApiCallback<ResultBean>() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Both callbacks use runOnUiThread before changing views, so the UI updates happen
                // on the main thread whichever thread XMBApi delivers them on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showLong("连接失败，请重试");
                        progress.setVisibility(View.INVISIBLE);
                    }
                });
            }

            @Override
            public void onResponse(ResultBean obj, Call call, Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progress.setVisibility(View.INVISIBLE);
                        // Only result code 200 counts as success. Any other code shows the
                        // server's result_data text as a long toast.
                        if (obj.getResult_code() == 200) {
                            //注册成功
                            new AlertDialog.Builder(RegisterActivity.this)
                                    .setTitle("恭喜")
                                    .setMessage("注册成功！")
                                    .setPositiveButton("立即登录", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Reuses the login-link handler, which opens
                                            // LoginActivity and finishes this screen.
                                            onBtnLoginClicked();
                                        }
                                    })
                                    .show();
                        } else {
                            //注册失败
                            ToastUtils.showLong(obj.getResult_data());
                        }
                    }
                });
            }
        }, tel, psk);
    }

    @OnClick(R.id.btn_login)
    public void onBtnLoginClicked() {
        // finish() removes this screen, so Back from the login screen does not return here.
        ActivityUtils.startActivity(LoginActivity.class);
        finish();
    }
}
