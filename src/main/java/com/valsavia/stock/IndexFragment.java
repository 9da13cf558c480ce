/*
 * Home tab that loads the configured start page into a web view and reacts to eight shortcuts.
 * Shortcuts 1 to 4 switch the host's bottom bar to tabs 1 to 4, so the host must be MainActivity.
 * Shortcuts 5 to 8 load other configured pages into the same web view, and 6 does so only for
 * VIPs. The config is read once when the view is built, and every later page load uses that copy.
 */
package com.valsavia.stock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tencent.smtt.sdk.WebView;
import com.valsavia.stock.bean.AppConfigBean;
import com.valsavia.stock.db.AppConfigDb;
import com.valsavia.stock.db.SucOrderDb;

/**
 * Home tab: eight shortcuts above a web view on the config's app_index_url. Its views are bound by
 * IndexFragment_ViewBinding.
 */
public class IndexFragment extends XMBFragment {
    TextView tvNormal1;
    TextView tvNormal2;
    TextView tvNormal3;
    TextView tvNormal4;
    TextView tvNormal5;
    TextView tvNormal6;
    TextView tvNormal7;
    TextView tvNormal8;
    ImageView ivNormal1;
    ImageView ivNormal2;
    ImageView ivNormal3;
    ImageView ivNormal4;
    ImageView ivNormal5;
    ImageView ivNormal6;
    ImageView ivNormal7;
    ImageView ivNormal8;
    LinearLayout index1;
    LinearLayout index2;
    LinearLayout index3;
    LinearLayout index4;
    LinearLayout index5;
    LinearLayout index6;
    LinearLayout index7;
    LinearLayout index8;
    LinearLayout topLine1;
    LinearLayout topLine2;
    LinearLayout stockIndexContainer;
    WebView wv;
    private Unbinder unbinder;
    private AppConfigBean config;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Read once per view. A config saved later is seen only after the view is rebuilt.
        config = AppConfigDb.get();
        wv.loadUrl(config.getApp_index_url());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Casts the host to MainActivity. Its selectTab goes through the bottom bar's listener, so the
     * switch behaves like a tap on that tab.
     */
    private void selectTab(int index) {
        ((MainActivity) getActivity()).selectTab(index);
    }

    public void onIndex1Clicked() {
        selectTab(1);
    }

    public void onIndex2Clicked() {
        selectTab(2);
    }

    public void onIndex3Clicked() {
        selectTab(3);
    }

    /**
     * Tab 4 is 我的, which checks login first and falls back to tab 0 when nobody is logged in.
     */
    public void onIndex4Clicked() {
        selectTab(4);
    }

    /**
     * Loads into this tab's own web view and replaces the start page. No tab changes.
     */
    public void onIndex5Clicked() {
        wv.loadUrl(config.getSelect_stock_url());
    }

    /**
     * 诊股 is for VIPs; anyone else gets the non-VIP page.
     */
    public void onIndex6Clicked() {
        if (SucOrderDb.isVip()) {
            wv.loadUrl(config.getCheck_stock_url());
        } else {
            UnVIPCourseActivity.start(getActivity(), "VIP诊股", "点击开通VIP诊股服务", R.drawable.unvip_check_stock);
        }
    }

    public void onIndex7Clicked() {
        wv.loadUrl(config.getZhi_bo_url());
    }

    public void onIndex8Clicked() {
        wv.loadUrl(config.getShou_yi_pai_hang_url());
    }
}
