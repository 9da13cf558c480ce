/*
 * Runs two startup loads in a chain: init() requests the app configuration, and only a non-null
 * config starts the VIP list load from inside that response. The Callback gets onSuc after both
 * return data, or onFailure from whichever step fails, so a failed config means the VIP list is
 * never requested.
 */
package com.valsavia.stock.biz;

import com.valsavia.stock.bean.AppConfigBean;
import com.valsavia.stock.bean.VipBean;
import com.valsavia.stock.web.XMBApi;
import com.valsavia.stock.web.XMBApiCallback;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class WebInit {

    /**
     * Held for the life of this object and shared by both load steps, so every outcome of either
     * request reports to the same listener.
     */
    private Callback callback;

    public WebInit(Callback callback) {
        this.callback = callback;
    }

    public void init() {
        initAppConfig();
    }

    private void initAppConfig() {
        XMBApi.loadAPPConfig(new XMBApiCallback<AppConfigBean>() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure();
            }

            @Override
            public void onResponse(AppConfigBean obj, Call call, Response response) {
                // The loaded config is not kept in this class; only its presence decides whether
                // the chain goes on.
                if (obj != null) {
                    initOthers();
                } else {
                    callback.onFailure();
                }
            }
        });
    }

    private void initOthers() {
        XMBApi.loadVipBeans(new XMBApiCallback<ArrayList<VipBean>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure();
            }

            @Override
            public void onResponse(ArrayList<VipBean> obj, Call call, Response response) {
                // onSuc fires only after both loads have returned non-null data; a null VIP list
                // is treated like a network failure.
                if (callback != null) {
                    if (obj != null) {
                        callback.onSuc();
                    } else {
                        callback.onFailure();
                    }
                }
            }
        });
    }

    public interface Callback {
        void onSuc();

        void onFailure();
    }

}
