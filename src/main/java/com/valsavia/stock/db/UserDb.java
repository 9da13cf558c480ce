package com.valsavia.stock.db;

import com.blankj.utilcode.util.SPUtils;
import com.valsavia.stock.bean.LocalUserBean;
import com.valsavia.stock.web.XMBGson;

/**
 * The logged-in user, kept as JSON in SharedPreferences. get() returns null when nobody is logged
 * in.
 */
public class UserDb {
    private static final String KEY = "local_user";

    public static LocalUserBean get() {
        return XMBGson.getGson().fromJson(SPUtils.getInstance().getString(KEY, null), LocalUserBean.class);
    }

    public static void save(LocalUserBean userBean) {
        SPUtils.getInstance().put(KEY, XMBGson.getGson().toJson(userBean));
    }

    /**
     * Logs the user out; the stored paid orders are theirs and go with them.
     */
    public static void delete() {
        SPUtils.getInstance().remove(KEY);
        SPUtils.getInstance().remove(SucOrderDb.KEY);
    }
}
