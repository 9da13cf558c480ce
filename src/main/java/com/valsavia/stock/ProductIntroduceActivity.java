/*
 * Shows one product's page with its name as the title, and passes the same product on when the
 * user orders it.
 */
package com.valsavia.stock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.smtt.sdk.WebView;
import com.valsavia.stock.bean.VipBean;

/**
 * Product page of one VipBean: its name as title, its page, and a button to order it.
 */
public class ProductIntroduceActivity extends MyBaseAppCompatActivity {
    @BindView(R.id.wv)
    WebView wv;
    private VipBean vipBean;

    /**
     * onCreate needs this extra under the same "vipBean" key, since it reads the name and URL from
     * it right away.
     */
    public static void start(Activity act, VipBean vipBean) {
        Intent it = new Intent(act, ProductIntroduceActivity.class);
        it.putExtra("vipBean", vipBean);
        act.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_introduce);
        ButterKnife.bind(this);
        setDisplayHomeAsUpEnabled(true);
        vipBean = (VipBean) getIntent().getSerializableExtra("vipBean");
        setTitle(vipBean.getName());
        wv.loadUrl(vipBean.getUrl());
    }

    @OnClick(R.id.btn_order)
    public void onOrderClicked() {
        // Hands over the bean received in the intent, unchanged.
        OrderActivity.start(this, vipBean);
    }
}
