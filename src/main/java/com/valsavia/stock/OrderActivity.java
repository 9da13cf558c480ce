/*
 * Shows a membership plan's prices and lets the user choose a billing period (quarter, half year
 * or year), a number of periods and whether to apply a per-period reduction, then starts an Alipay
 * payment for that order. onCreate reads the VipBean from the intent, fillData writes the fixed
 * texts and preselects a period from the app config, and changePayMode recomputes every price view
 * from the checked period, the count and the checkbox. Each click handler ends in changePayMode,
 * so the displayed totals and the pay_time_type field stay in step with the widgets.
 * onOrderClicked sends the current choices to MainPay and, after a successful payment, asks the
 * server to confirm the order before showing a success or failure dialog.
 */
package com.valsavia.stock;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.pay.MainPay;
import com.alipay.sdk.pay.PayResult;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;
import com.valsavia.stock.bean.OrderBean;
import com.valsavia.stock.bean.ResultBean;
import com.valsavia.stock.bean.VipBean;
import com.valsavia.stock.biz.CheckLogin;
import com.valsavia.stock.db.AppConfigDb;
import com.valsavia.stock.db.UserDb;
import com.valsavia.stock.web.XMBApi;
import com.valsavia.stock.web.XMBApiCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class OrderActivity extends MyBaseAppCompatActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    @BindView(R.id.tv_new_price)
    TextView tvNewPrice;
    @BindView(R.id.tv_new_price_unit)
    TextView tvNewPriceUnit;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_reduce)
    TextView tvReduce;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.rb_year)
    RadioButton rbYear;
    @BindView(R.id.rb_quarter)
    RadioButton rbQuarter;
    @BindView(R.id.btn_order)
    Button btnOrder;
    @BindView(R.id.btn_count_reduce)
    ImageView btnCountReduce;
    @BindView(R.id.btn_count_add)
    ImageView btnCountAdd;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.tv_count_tag)
    TextView tvCountTag;
    @BindView(R.id.tv_pay_tag)
    TextView tvPayTag;
    @BindView(R.id.tv_discount_tag)
    TextView tvDiscountTag;
    @BindView(R.id.tv_price_tag)
    TextView tvPriceTag;
    @BindView(R.id.tv_total_price_tag)
    TextView tvTotalPriceTag;
    @BindView(R.id.tv_reduce_des)
    TextView tvReduceDes;
    @BindView(R.id.cb_reduce)
    CheckBox cbReduce;
    @BindView(R.id.rb_halfyear)
    RadioButton rbHalfyear;
    @BindView(R.id.tv_app_qq)
    TextView tvAppQq;
    /**
     * Set once in onCreate from the intent extra, and every method dereferences it, so the
     * activity must be launched with that extra (as start does); without it getSerializableExtra
     * yields null and fillData fails on the first getter.
     */
    private VipBean vipBean;
    /**
     * Copied as-is into the order map; nothing in this class assigns it again.
     */
    private int pay_mode = OrderBean.PAY_MODE_ALIPAY;
    /**
     * Written only by changePayMode and read by onOrderClicked, so it always reflects the last
     * price recalculation; it stays 0 if no period button matched.
     */
    private int pay_time_type;

    /**
     * The extra key must match the one onCreate reads back; VipBean travels as a Serializable
     * extra.
     */
    public static void start(Activity act, VipBean vipBean) {
        Intent it = new Intent(act, OrderActivity.class);
        it.putExtra("vipBean", vipBean);
        act.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        ButterKnife.bind(this);
        setDisplayHomeAsUpEnabled(true);
        vipBean = (VipBean) getIntent().getSerializableExtra("vipBean");
        // fillData must run first because it checks a radio button, and changePayMode reads the
        // checked id to choose which prices to show.
        fillData();
        changePayMode();
    }

    private void fillData() {
        tvName.setText(vipBean.getName());

        // Builds a two-line rule text: the discount for each period on the first line and the
        // extra per-period reduction on the second, read straight from the bean.
        String des = "1.按年付费" + vipBean.getDiscountYear() + "折；";
        des = des + "按半年付费" + vipBean.getDiscountHalfYear() + "折；";
        des = des + "按季付费" + vipBean.getDiscountQuarter() + "折\n";
        des = des + "2.按年付费折后再减" + vipBean.getReduceYear() + "元；";
        des = des + "按半年付费折后再减" + vipBean.getReduceHalfYear() + "元；";
        des = des + "按季付费折后再减" + vipBean.getReduceQuarter() + "元";
        tvReduceDes.setText(des);

        tvAppQq.setText(AppConfigDb.get().getApp_qq());

        // Config value 1 selects half year, 2 selects year and any other value falls back to
        // quarter. rg.check does not fire the click handlers, which is why onCreate calls
        // changePayMode itself afterwards.
        pay_type = AppConfigDb.get().getPay_type();
        if (pay_type == 1) {
            rg.check(rbHalfyear.getId());
        } else if (pay_type == 2) {
            rg.check(rbYear.getId());
        } else {
            rg.check(rbQuarter.getId());
        }
        XMBApi.sendEvent("用户进入订单界面");
    }

    private void changePayMode() {
        String oldPrice = "";
        double newPrice = 0, discount = 0;
        double reduce = 0, totalPrice = 0;
        boolean isReduceCheck = cbReduce.isChecked();
        String priceUnit = "";
        // If the checked id matches no case, every value keeps its default, so the views show an
        // empty unit, a price of 0.0 and pay_time_type is left unchanged.
        switch (rg.getCheckedRadioButtonId()) {
            case R.id.rb_year:
                priceUnit = "元/年";
                oldPrice = vipBean.getPriceYear() + priceUnit;
                discount = vipBean.getDiscountYear();
                // Discount is in tenths, hence the 0.1 factor: price 100 with discount 8 gives 100
                // * 8 * 0.1 = 80.
                newPrice = vipBean.getPriceYear() * discount * 0.1;
                // Total reduction over all periods, shown on its own line; with a reduction of 10
                // and a count of 2 it is 20.
                reduce = getPayCount() * vipBean.getReduceYear();
                // The total is first computed as if the reduction applies, using the unrounded
                // price: (80 - 10) * 2 = 140. The checkbox test further down adds the reduction
                // back when it is off.
                totalPrice = (newPrice - vipBean.getReduceYear()) * getPayCount();
                pay_time_type = OrderBean.PAY_TIME_TYPE_YEAR;
                break;
            case R.id.rb_halfyear:
                priceUnit = "元/半年";
                oldPrice = vipBean.getPriceHalfYear() + priceUnit;
                discount = vipBean.getDiscountHalfYear();
                newPrice = vipBean.getPriceHalfYear() * discount * 0.1;
                reduce = getPayCount() * vipBean.getReduceHalfYear();
                totalPrice = (newPrice - vipBean.getReduceHalfYear()) * getPayCount();
                pay_time_type = OrderBean.PAY_TIME_TYPE_HALF_YEAR;
                break;
            case R.id.rb_quarter:
                priceUnit = "元/季";
                oldPrice = vipBean.getPriceQuarter() + priceUnit;
                discount = vipBean.getDiscountQuarter();
                newPrice = vipBean.getPriceQuarter() * discount * 0.1;
                reduce = getPayCount() * vipBean.getReduceQuarter();
                totalPrice = (newPrice - vipBean.getReduceQuarter()) * getPayCount();
                pay_time_type = OrderBean.PAY_TIME_TYPE_QUARTER;
                break;
        }

        tvOldPrice.setText(oldPrice);
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Rounds to two decimals for display only, which also hides floating error such as
        // 80.00000000000001; the total was already computed from the unrounded value.
        newPrice = Math.round(newPrice * 100) / 100.0;

        tvNewPrice.setText("" + newPrice);
        tvNewPriceUnit.setText(priceUnit);
        tvDiscount.setText(discount + "折");
        tvReduce.setText("-¥" + reduce);
        // With the box unchecked the reduction is added back, so the example total 140 + 20
        // returns to the plain discounted 80 * 2 = 160.
        if (!isReduceCheck) {
            totalPrice += reduce;
        }
        // Same two-decimal rounding as the unit price, applied after the reduction choice.
        totalPrice = Math.round(totalPrice * 100) / 100.0;
        tvTotalPrice.setText(totalPrice + "元");

    }

    /**
     * The count has no field of its own; the text view is its only store, so any text that is not
     * an integer makes parseInt throw NumberFormatException.
     */
    private int getPayCount() {
        return Integer.parseInt(tvCount.getText().toString());
    }

    int pay_type = 0;//0季1半年2年

    /**
     * For radio buttons the group has already updated its checked id when onClick runs, so
     * changePayMode sees the new period.
     */
    @OnClick({R.id.btn_count_reduce, R.id.btn_count_add, R.id.rb_year, R.id.rb_halfyear, R.id.rb_quarter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_count_reduce:
                int count = getPayCount() - 1;
                // The count never drops below 1; the add branch below has no upper limit.
                if (count <= 0) count = 1;
                tvCount.setText("" + count);
                changePayMode();
                break;
            case R.id.btn_count_add:
                count = getPayCount() + 1;
                tvCount.setText("" + count);
                changePayMode();
                break;
            case R.id.rb_year:
                changePayMode();
                break;
            case R.id.rb_halfyear:
                changePayMode();
                break;
            case R.id.rb_quarter:
                changePayMode();
                break;
        }
    }

    /**
     * The checkbox toggles before its click listener runs, so changePayMode reads the new checked
     * state.
     */
    @OnClick(R.id.cb_reduce)
    public void onCheckBoxReduceClicked() {
        changePayMode();
    }

    @OnClick(R.id.btn_order)
    public void onOrderClicked() {
        // When the user is not logged in, the order is dropped with a toast and no payment starts.
        boolean isLogin = CheckLogin.isLoginAndIfNotGoToLogin();
        if (!isLogin) {
            ToastUtils.showLong("请先登录");
            return;
        }
        Map<String, String> map = new HashMap<>();

        // Every value is a string. pay_time_type comes from the last changePayMode and
        // is_use_reduce from the checkbox at click time, so the server receives the same choices
        // the screen shows.
        map.put("pay_mode", "" + pay_mode);
        map.put("pay_time_type", "" + pay_time_type); // 付款时长类型  6半年  12一年 3一季
        map.put("pay_count", "" + getPayCount());
        map.put("is_use_reduce", (cbReduce.isChecked() ? OrderBean.USE_REDUCE_TRUE : OrderBean.USE_REDUCE_FALSE) + "");
        map.put("vip_id", vipBean.getVip_id() + "");
        map.put("username", UserDb.get().getUsername());
        map.put("user_id", UserDb.get().getUser_id() + "");

        // Only state 1 is handled; any other payment state ends silently without a dialog.
        MainPay mainPay = new MainPay(this, new MainPay.PayListener() {
            @Override
            public void onPayResult(int payResultState, PayResult payResult) {
                if (payResultState == 1) {
                    Map<String, String> mapSign = new HashMap<>();
                    mapSign.put("user_id", "" + UserDb.get().getUser_id());
                    // The raw Alipay result string is forwarded so the server can confirm the
                    // payment on its side.
                    mapSign.put("alipay_response", payResult.getResult());
                    Log.w("AliPay", mapSign.toString());
                    Log.w("AliPay", payResult.toString());
                    // The network callbacks can arrive off the main thread, which is why both
                    // dialog branches post their work through runOnUiThread.
                    XMBApi.queryAlipayOrder(new XMBApiCallback<ResultBean>() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            ToastUtils.showShort("服务器请求失败，请检查网络后重试");
                        }

                        @Override
                        public void onResponse(ResultBean obj, Call call, Response response) {
                            // Code 200 means the server confirmed the subscription; any other code
                            // shows result_data as the failure reason.
                            if (obj.getResult_code() == 200) {
                                //支付成功
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        new MaterialStyledDialog.Builder(getActivity())
                                                .setStyle(Style.HEADER_WITH_TITLE)
                                                .setTitle(vipBean.getName())
                                                .setHeaderDrawable(R.drawable.dialog_banner)
                                                .setDescription(String.format("恭喜，%s服务订阅成功！", vipBean.getName()))
                                                .setPositiveText("查看订阅")
                                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                        // finishToActivity with false closes the activities
                                                        // above MainActivity, this one included, while
                                                        // keeping MainActivity, and then opens the order
                                                        // list. That list is started without an orders
                                                        // extra, so it loads from the server.
                                                        ActivityUtils.finishToActivity(MainActivity.class, false);
                                                        ActivityUtils.startActivity(PersonalDataActivity.class);
                                                    }
                                                })
                                                .setNegativeText("返回首页")
                                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                        // Same unwind to MainActivity, then MainActivity is
                                                        // started again instead of the order list.
                                                        ActivityUtils.finishToActivity(MainActivity.class, false);
                                                        ActivityUtils.startActivity(MainActivity.class);
                                                    }
                                                })
                                                .show();
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        new MaterialStyledDialog.Builder(getActivity())
                                                .setStyle(Style.HEADER_WITH_TITLE)
                                                .setTitle(vipBean.getName())
                                                .setHeaderDrawable(R.drawable.dialog_banner)
                                                .setDescription("订阅失败：" + obj.getResult_data())
                                                .setPositiveText("重试")
                                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                                    }
                                                })
                                                .show();
                                    }
                                });
                            }
                        }
                    }, mapSign);
                }
            }
        });
        // Starts the payment with the order map; the outcome arrives later through the listener
        // above.
        mainPay.pay(map);
    }
}
