// Stand-in for the Alipay SDK's payment wrapper, a billing service that is not rebuilt here. It
// answers unpaid (state 0) and takes no money; only a test's own call to answerPaid(true) makes it
// answer paid (state 1), and then its result carries the order's fields as JSON.
package com.alipay.sdk.pay;

import android.app.Activity;

import org.json.JSONObject;

import java.util.Map;

public class MainPay {
    private static boolean paid;
    private final Activity activity;
    private final PayListener listener;

    public MainPay(Activity activity, PayListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** For tests only: whether later payments answer paid. */
    public static void answerPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    public void pay(Map<String, String> order) {
        final int state = paid ? 1 : 0;
        final PayResult result = paid
                ? new PayResult("9000", new JSONObject(order).toString(), "")
                : new PayResult("6001", "", "用户取消");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onPayResult(state, result);
            }
        });
    }

    public interface PayListener {
        void onPayResult(int payResultState, PayResult payResult);
    }
}
