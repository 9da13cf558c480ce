/*
 * Shows a promotional screen for non-VIP users with a caller-chosen title, button text and
 * background image. The static start method packs these three values as intent extras, and
 * onCreate reads them back. A tap on the button or anywhere on the root layout opens the product
 * page for the VipBean returned by VipDb.getVipBeanByV2.
 */
package com.valsavia.stock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valsavia.stock.db.VipDb;
import com.valsavia.stock.view.AutoHeightImageView;

public class UnVIPCourseActivity extends MyBaseAppCompatActivity {
    @BindView(R.id.img_content)
    AutoHeightImageView imgContent;
    @BindView(R.id.btn_go_pay)
    RelativeLayout btnGoPay;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;

    /**
     * bgID must be a drawable resource id, because onCreate passes it to setImageResource
     * unchanged.
     */
    public static void start(Activity act, String title, String btnText, int bgID) {
        Intent it = new Intent(act, UnVIPCourseActivity.class);
        it.putExtra("title", title);
        it.putExtra("btnText", btnText);
        it.putExtra("bgID", bgID);
        act.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_vipcourse);
        ButterKnife.bind(this);
        setDisplayHomeAsUpEnabled(true);
        String title = getIntent().getStringExtra("title");
        String btnText = getIntent().getStringExtra("btnText");
        // If the bgID extra is absent, the unvip_check_stock drawable is used. Missing title or
        // btnText extras come back as null.
        int bgID = getIntent().getIntExtra("bgID", R.drawable.unvip_check_stock);
        setTitle(title);
        tv.setText(btnText);
        imgContent.setImageResource(bgID);
    }


    @OnClick({R.id.btn_go_pay, R.id.rl_root})
    public void onViewClicked() {
        ProductIntroduceActivity.start(getActivity(), VipDb.getVipBeanByV2());
    }
}
