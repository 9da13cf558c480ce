package com.valsavia.stock.db;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.reflect.TypeToken;
import com.valsavia.stock.bean.VipBean;
import com.valsavia.stock.web.XMBGson;

import java.util.ArrayList;

/**
 * The VIP products last loaded from the server, kept as JSON in SharedPreferences.
 */
public class VipDb {
    private static final String KEY = "vip_beans";

    public static void save(ArrayList<VipBean> vipBeans) {
        SPUtils.getInstance().put(KEY, XMBGson.getGson().toJson(vipBeans));
    }

    /**
     * The VIP product with vip_id 2, or null when it was not loaded.
     */
    public static VipBean getVipBeanByV2() {
        ArrayList<VipBean> vipBeans = XMBGson.getGson().fromJson(SPUtils.getInstance().getString(KEY, null),
                new TypeToken<ArrayList<VipBean>>() {
                }.getType());
        if (vipBeans != null) {
            for (VipBean vipBean : vipBeans) {
                if (vipBean.getVip_id() == 2) {
                    return vipBean;
                }
            }
        }
        return null;
    }
}
