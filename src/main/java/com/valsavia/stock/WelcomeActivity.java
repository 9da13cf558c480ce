/*
 * Splash screen that runs WebInit and then opens MainActivity, keeping the splash visible for at
 * least INTERVAL_TIME milliseconds. On failure, a dialog that cannot be cancelled lets the user
 * quit or run load again, which restarts the timing.
 */
package com.valsavia.stock;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.valsavia.stock.biz.WebInit;
import com.valsavia.stock.web.XMBApi;

public class WelcomeActivity extends MyBaseAppCompatActivity {
    Handler handler;
    /**
     * Minimum splash time in milliseconds, measured from the start of each load call.
     */
    public final long INTERVAL_TIME = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);
        getSupportActionBar().hide();

        // 初始化完成后进入主界面
        load();
    }

    private void load() {
        final long beginTime = System.currentTimeMillis();
        // The handler is created on the main thread during onCreate and reused when load runs
        // again after a retry.
        if (handler == null) {
            handler = new Handler();
        }
        new WebInit(new WebInit.Callback() {
            @Override
            public void onFailure() {
                showTips();
            }

            @Override
            public void onSuc() {
                // Waits only for what is left of the minimum. If init took 400 ms, the delay is
                // 1100 ms; if it took 2000 ms, the delay is 0.
                long interval = System.currentTimeMillis() - beginTime;
                if (interval < INTERVAL_TIME) {
                    interval = INTERVAL_TIME - interval;
                } else {
                    interval = 0;
                }

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The event is sent before leaving. finish() keeps Back on the main screen
                        // from returning to the splash.
                        XMBApi.sendEvent("用户启动");
                        ActivityUtils.startActivity(MainActivity.class);
                        finish();
                    }
                }, interval);
            }
        }).init();
    }

    private void showTips() {
        // Posts to the main thread, so the dialog is built there whichever thread reports the
        // failure.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(WelcomeActivity.this)
                        .setTitle("请检查网络后重试！")
                        .setCancelable(false)
                        .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Runs the whole init again with a fresh start time.
                                load();
                            }
                        })
                        .show();
            }
        });
    }

}
