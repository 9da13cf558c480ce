/*
 * Treats a null UserDb.get() as logged out: it then opens LoginActivity through ActivityUtils and
 * returns false; otherwise it returns true with no side effect.
 */
package com.valsavia.stock.biz;

import com.blankj.utilcode.util.ActivityUtils;
import com.valsavia.stock.LoginActivity;
import com.valsavia.stock.bean.LocalUserBean;
import com.valsavia.stock.db.UserDb;

public class CheckLogin {
    public static boolean isLoginAndIfNotGoToLogin() {
        LocalUserBean userBean = UserDb.get();
        if (userBean == null) {
            ActivityUtils.startActivity(LoginActivity.class);
            return false;
        } else {
            return true;
        }
    }
}
