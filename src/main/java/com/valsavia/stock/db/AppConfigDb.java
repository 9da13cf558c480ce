package com.valsavia.stock.db;

import com.blankj.utilcode.util.SPUtils;
import com.valsavia.stock.bean.AppConfigBean;
import com.valsavia.stock.web.XMBGson;

/**
 * The app config last loaded from the server, kept as JSON in SharedPreferences.
 */
public class AppConfigDb {
    private static final String KEY = "app_config";

    public static AppConfigBean get() {
        return XMBGson.getGson().fromJson(SPUtils.getInstance().getString(KEY, null), AppConfigBean.class);
    }

    public static void save(AppConfigBean configBean) {
        SPUtils.getInstance().put(KEY, XMBGson.getGson().toJson(configBean));
    }
}
