/*
 * Shows the logged-in user's name and a list of paid subscriptions, with an entry to the password
 * screen. The list lives in sucOrderBeans, shared by the activity and the inner OrdersAdapter. It
 * comes either from the intent under ORDERS_KEY or from the server when the pull-to-refresh fires;
 * loadData swaps in the server's list and fillData stops the spinner and redraws. Network failures
 * end the refresh and, when the device has no connection, offer a retry dialog.
 */
package com.valsavia.stock;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.nil.sdk.utils.NetworkUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;
import com.valsavia.stock.bean.OrderBean;
import com.valsavia.stock.bean.SucOrderBean;
import com.valsavia.stock.db.UserDb;
import com.valsavia.stock.util.DateUtil;
import com.valsavia.stock.web.XMBApi;
import com.valsavia.stock.web.XMBApiCallback;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class PersonalDataActivity extends MyBaseAppCompatActivity {

    @BindView(R.id.ivUserNameIcon)
    ImageView ivUserNameIcon;
    @BindView(R.id.tvUserNameTitle)
    TextView tvUserNameTitle;
    @BindView(R.id.tvUserNameTip)
    TextView tvUserNameTip;
    @BindView(R.id.rlUserName)
    RelativeLayout rlUserName;
    @BindView(R.id.ivModfiyPwdIcon)
    ImageView ivModfiyPwdIcon;
    @BindView(R.id.tvModfiyPwdTitle)
    TextView tvModfiyPwdTitle;
    @BindView(R.id.ivModfiyPwdArrow)
    ImageView ivModfiyPwdArrow;
    @BindView(R.id.rlModfiyPwd)
    RelativeLayout rlModfiyPwd;
    @BindView(R.id.rvOrderInfo)
    RecyclerView rvOrderInfo;
    @BindView(R.id.llUserInfo)
    LinearLayout llUserInfo;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvOrderTitle)
    TextView tvOrderTitle;
    /**
     * Null until an extra or a load supplies it; the adapter treats null as an empty list.
     */
    private ArrayList<SucOrderBean> sucOrderBeans;
    OrdersAdapter ordersAdapter;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_personal_data);
        ButterKnife.bind(this);
        setDisplayHomeAsUpEnabled(true);

        // Unchecked cast of the intent extra; it is null when the activity is started without
        // ORDERS_KEY, as the order screen does.
        sucOrderBeans = (ArrayList<SucOrderBean>) getIntent().getSerializableExtra(ORDERS_KEY);

        ordersAdapter = new OrdersAdapter();
        rvOrderInfo.setAdapter(ordersAdapter);
        rvOrderInfo.setLayoutManager(new LinearLayoutManager(getActivity()));
        tvUserNameTip.setText(UserDb.get().getUsername());
        // The refresh listener must be installed before autoRefresh below, otherwise the automatic
        // refresh would not call loadData.
        buildRefresh();

        // Fetches only when no list was passed in or the list is empty; a non-empty extra is shown
        // as-is until the user pulls to refresh.
        if (sucOrderBeans == null || sucOrderBeans.size() < 1) {
            refreshLayout.autoRefresh();
        }
    }

    @OnClick({R.id.rlModfiyPwd, R.id.rlUserName})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlModfiyPwd:
                ActivityUtils.startActivity(UpdatePskActivity.class);
                break;
            case R.id.rlUserName:
                break;
        }
    }

    /**
     * Runs on the UI thread after sucOrderBeans has been replaced; the adapter rereads the field,
     * so notifying the whole data set is enough.
     */
    private void fillData() {
        try {
            refreshLayout.finishRefresh();
            ordersAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void buildRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData();
            }
        });
    }

    /**
     * Fetches the user's paid orders and replaces sucOrderBeans with a non-null response.
     */
    private void loadData() {
        // Both callbacks can arrive off the main thread, so the list is swapped inside a UI-thread
        // runnable, and the adapter never sees it change between binds.
        XMBApi.queryUserSucOrder(new XMBApiCallback<ArrayList<SucOrderBean>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onLoadFailure();
                    }
                });
            }

            @Override
            public void onResponse(final ArrayList<SucOrderBean> obj, Call call, Response response) {
                // A null body stops the spinner and shows a toast while keeping whatever list is
                // already shown.
                if (obj != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sucOrderBeans = obj;
                            fillData();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.finishRefresh();
                            Toast.makeText(getActivity(), "加载数据失败，请检查网络状态", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Reached only from a UI-thread runnable in loadData. When a network is available no dialog
     * appears, so the refresh simply ends.
     */
    private void onLoadFailure() {
        refreshLayout.finishRefresh();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    AlertDialog dialog = new AlertDialog.Builder(getActivity())
                            .setTitle("网络错误")
                            .setMessage("关键时刻怎么能断网，请检查你的手机网络")
                            .setNegativeButton("关闭", null)
                            .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Retrying calls loadData directly without restarting the
                                    // refresh animation.
                                    loadData();
                                }
                            })
                            .create();
                    dialog.show();
                }
            }
        });
    }

    /**
     * Reads the outer sucOrderBeans on every call, so replacing the field and notifying is how new
     * data reaches the list.
     */
    private class OrdersAdapter extends RecyclerView.Adapter<OrdersAdapter.OrdersViewHold> {

        @Override
        public OrdersViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.person_list_item, parent, false);
            return new OrdersViewHold(view);
        }

        @Override
        public void onBindViewHolder(OrdersViewHold holder, int position) {
            // A null entry leaves the holder untouched, so a recycled row keeps its previous
            // contents.
            SucOrderBean vo = sucOrderBeans.get(position);
            if (vo != null) {
                String payType = getPayValue(vo.getPay_time_type());
                // The label is padded with a space on each side, so the span range
                // payType.length() + 2 covers both spaces and the label; a two-character label
                // colours characters 0 to 3 and leaves the plan title plain.
                SpannableString title = new SpannableString(String.format(" %s %s", payType, vo.getVip_title()));
                title.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorWhite)), 0, payType.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // getPayColor returns a color resource id, which is resolved to a color value
                // here.
                title.setSpan(new BackgroundColorSpan(getResources().getColor(getPayColor(vo.getPay_time_type()))), 0, payType.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                holder.tv_title.setText(title);
                // Both the expiry and the order times go through the same formatter.
                String des = String.format("有效期至：%s", DateUtil.date2StrWithoutSS(vo.getDead_time()));
                holder.tv_des.setText(des);
                holder.tv_time.setText(DateUtil.date2StrWithoutSS(vo.getOrder_time()));

                Picasso.with(getActivity()).load(R.drawable.icon_vip_gold).error(R.drawable.ic_launcher).into(holder.iv);
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, which lets the adapter be attached before any data
            // arrives.
            return sucOrderBeans == null ? 0 : sucOrderBeans.size();
        }


        public class OrdersViewHold extends RecyclerView.ViewHolder {
            public View rootView;
            public ImageView iv;
            public TextView tv_title;
            public TextView tv_des;
            public TextView tv_time;

            public OrdersViewHold(View view) {
                super(view);
                rootView = view;
                tv_title = view.findViewById(R.id.tv_title);
                // tv_des is bound to the tv_tel view and shows the expiry line.
                tv_des = view.findViewById(R.id.tv_tel);
                tv_time = view.findViewById(R.id.tv_time);
                iv = view.findViewById(R.id.iv_icon);
            }
        }
    }

    /**
     * Extra key callers use to pass a ready list of orders into this screen.
     */
    public static final String ORDERS_KEY = "orders_key";


    /**
     * Maps a pay time type to its label; any value other than the three known constants gets the
     * fallback label.
     */
    public String getPayValue(int payValue) {
        String r = "其它";
        if (payValue == OrderBean.PAY_TIME_TYPE_QUARTER) {
            r = "季度";
        } else if (payValue == OrderBean.PAY_TIME_TYPE_HALF_YEAR) {
            r = "半年";
        } else if (payValue == OrderBean.PAY_TIME_TYPE_YEAR) {
            r = "一年";
        }
        return r;
    }


    /**
     * Returns a color resource id, not a color; unknown types get red, the same as quarter.
     */
    public int getPayColor(int payValue) {
        int r = R.color.colorRed;
        if (payValue == OrderBean.PAY_TIME_TYPE_QUARTER) {
            r = R.color.colorRed;
        } else if (payValue == OrderBean.PAY_TIME_TYPE_HALF_YEAR) {
            r = R.color.colorBlue;
        } else if (payValue == OrderBean.PAY_TIME_TYPE_YEAR) {
            r = R.color.colorGold;
        }
        return r;
    }

}
