/*
 * Changes the signed-in user's password. The old password, the new password and its confirmation
 * are checked locally. They are then sent with the user id and username from UserDb.get() to
 * XMBApi.updatePsk as a string map. The callback switches to the main thread. On success it shows
 * a dialog that cannot be cancelled, whose only button logs the user out to the login screen. Any
 * other result code shows the server's message.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.github.ybq.android.spinkit.SpinKitView;
import com.valsavia.stock.bean.ResultBean;
import com.valsavia.stock.db.UserDb;
import com.valsavia.stock.web.XMBApi;
import com.valsavia.stock.web.XMBApiCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class UpdatePskActivity extends MyBaseAppCompatActivity {
    @BindView(R.id.ivOldPsk)
    ImageView ivOldPsk;
    @BindView(R.id.etOldPsk)
    EditText etOldPsk;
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
    @BindView(R.id.btnUpdatePsk)
    Button btnUpdatePsk;
    @BindView(R.id.skv)
    SpinKitView skv;
    @BindView(R.id.progress)
    RelativeLayout progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_psk);
        ButterKnife.bind(this);
        setDisplayHomeAsUpEnabled(true);
    }

    @OnClick(R.id.btnUpdatePsk)
    public void onBtnUpdatePskClicked() {
        String oldPsk = etOldPsk.getText().toString();
        String psk = tvPsk.getText().toString();
        String psk2 = tvPsk2.getText().toString();

        // The old and the new password must each be 6 to 20 chars long. For example, an old
        // password of 5 chars stops here before any request is sent.
        if (oldPsk == null || oldPsk.length() < 6 || oldPsk.length() > 20) {
            ToastUtils.showShort("请输入正确的旧密码（密码长度6至20位）！");
            return;
        }
        if (psk == null || psk.length() < 6 || psk.length() > 20) {
            ToastUtils.showShort("密码长度错误！");
            return;
        }
        // Compares the confirmation with the new password exactly, including case and spaces.
        if (!psk2.equals(psk)) {
            ToastUtils.showShort("两次密码输入不一致！");
            return;
        }

        progress.setVisibility(View.VISIBLE);

        Map<String, String> map = new HashMap<>();
        // The numeric user id becomes a string by concatenation with an empty string. UserDb.get()
        // must return a user here, because its getters are called directly.
        map.put("user_id", UserDb.get().getUser_id() + "");
        map.put("username", UserDb.get().getUsername());
        // As sent, the key psk carries the old password and psk2 the new one. The new password is
        // not sent separately, since it equals psk2 after the check above.
        map.put("psk", oldPsk);
        map.put("psk2", psk2);

        XMBApi.updatePsk(new XMBApiCallback<ResultBean>() {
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
            public void onResponse(ResultBean obj, Call call, Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progress.setVisibility(View.INVISIBLE);
                        // Result code 200 means the change succeeded. The dialog cannot be
                        // cancelled, so its only exit is the re-login button, which calls
                        // LoginActivity.logoutToLoginUI.
                        if (obj.getResult_code() == 200) {
                            //修改成功 该重新登录了
                            new AlertDialog.Builder(UpdatePskActivity.this)
                                    .setTitle("恭喜")
                                    .setMessage("密码修改成功！")
                                    .setCancelable(false)
                                    .setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            LoginActivity.logoutToLoginUI();
                                        }
                                    })
                                    .show();
                        } else {
                            // Non-200 codes show the server's result_data as a long toast and
                            // leave the form as typed, so the user can submit again.
                            ToastUtils.showLong(obj.getResult_data());
                        }
                    }
                });
            }
        }, map);
    }
}
