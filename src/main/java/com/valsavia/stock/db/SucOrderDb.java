package com.valsavia.stock.db;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.reflect.TypeToken;
import com.valsavia.stock.bean.SucOrderBean;
import com.valsavia.stock.web.XMBGson;

import java.util.ArrayList;
import java.util.Date;

/**
 * The user's paid orders last loaded from the server, kept as JSON in SharedPreferences.
 */
public class SucOrderDb {
    static final String KEY = "suc_orders";

    public static void save(ArrayList<SucOrderBean> sucOrderBeans) {
        SPUtils.getInstance().put(KEY, XMBGson.getGson().toJson(sucOrderBeans));
    }

    /**
     * The stored orders, or null when none were loaded.
     */
    public static ArrayList<SucOrderBean> get() {
        return XMBGson.getGson().fromJson(SPUtils.getInstance().getString(KEY, null),
                new TypeToken<ArrayList<SucOrderBean>>() {
                }.getType());
    }

    /**
     * A VIP has at least one order whose paid time has not ended yet.
     */
    public static boolean isVip() {
        ArrayList<SucOrderBean> sucOrderBeans = get();
        if (sucOrderBeans != null) {
            Date now = new Date();
            for (SucOrderBean sucOrderBean : sucOrderBeans) {
                if (sucOrderBean.getDead_time().after(now)) {
                    return true;
                }
            }
        }
        return false;
    }
}
