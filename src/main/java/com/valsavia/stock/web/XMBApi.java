/*
 * Sends each server call as a form POST through one shared OkHttp client and hands the reply to an
 * XMBApiCallback on OkHttp's thread. Every public call goes through post, which builds the form
 * from a string map and parses the body as a ResultBean. Unless the call wants that ResultBean
 * whole, post turns result_data into the requested type on code 200. An optional Saver writes a
 * non-null typed answer into a local Db before the callback runs, so callbacks can read the Db.
 * queryAlipayOrder chains a second call, the order list, before answering its caller.
 */
package com.valsavia.stock.web;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.valsavia.stock.bean.AppConfigBean;
import com.valsavia.stock.bean.CourseBean;
import com.valsavia.stock.bean.ResultBean;
import com.valsavia.stock.bean.SucOrderBean;
import com.valsavia.stock.bean.VipBean;
import com.valsavia.stock.db.AppConfigDb;
import com.valsavia.stock.db.SucOrderDb;
import com.valsavia.stock.db.UserDb;
import com.valsavia.stock.db.VipDb;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asynchronous calls to the app's server. Every answer is a ResultBean; calls typed ResultBean get
 * it whole, the others get its result_data parsed to their type on code 200, else null.
 */
public class XMBApi {
    /**
     * One client serves all calls, so connections and threads are shared between them.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void loadAPPConfig(XMBApiCallback<AppConfigBean> callback) {
        // The config endpoint takes no form fields; the empty map yields an empty form body.
        post("app/config", new HashMap<String, String>(), AppConfigBean.class, new Saver<AppConfigBean>() {
            @Override
            public void save(AppConfigBean obj) {
                AppConfigDb.save(obj);
                // The link is set only by this saver, so Urls.URL_ZHAN_JI stays null until a
                // config has loaded.
                Urls.URL_ZHAN_JI = obj.getZhan_ji_url();
            }
        }, callback);
    }

    public static void loadVipBeans(XMBApiCallback<ArrayList<VipBean>> callback) {
        // The anonymous TypeToken keeps the generic ArrayList<VipBean> type for Gson; a plain
        // class literal would lose the element type.
        post("vip/list", new HashMap<String, String>(), new TypeToken<ArrayList<VipBean>>() {
        }.getType(), new Saver<ArrayList<VipBean>>() {
            @Override
            public void save(ArrayList<VipBean> obj) {
                VipDb.save(obj);
            }
        }, callback);
    }

    public static void loadCourseBeans(XMBApiCallback<ArrayList<CourseBean>> callback, int count) {
        Map<String, String> map = new HashMap<>();
        map.put("count", count + "");
        // There is no saver here, so courses reach only the callback and nothing is stored.
        post("course/list", map, new TypeToken<ArrayList<CourseBean>>() {
        }.getType(), null, callback);
    }

    public static void login(XMBApiCallback<ResultBean> callback, String tel, String psk) {
        post("user/login", account(tel, psk), ResultBean.class, null, callback);
    }

    public static void register(XMBApiCallback<ResultBean> callback, String tel, String psk) {
        post("user/register", account(tel, psk), ResultBean.class, null, callback);
    }

    public static void updatePsk(XMBApiCallback<ResultBean> callback, Map<String, String> map) {
        post("user/update_psk", map, ResultBean.class, null, callback);
    }

    /**
     * Loads the logged-in user's paid orders into SucOrderDb; callback may be null.
     */
    public static void queryUserSucOrder(XMBApiCallback<ArrayList<SucOrderBean>> callback) {
        Map<String, String> map = new HashMap<>();
        // This needs a stored user, because UserDb.get() is dereferenced; the id is sent as its
        // decimal string.
        map.put("user_id", UserDb.get().getUser_id() + "");
        post("order/list", map, new TypeToken<ArrayList<SucOrderBean>>() {
        }.getType(), new Saver<ArrayList<SucOrderBean>>() {
            @Override
            public void save(ArrayList<SucOrderBean> obj) {
                SucOrderDb.save(obj);
            }
        }, callback);
    }

    /**
     * Has the server confirm a payment and record the order. A confirmed order is loaded into
     * SucOrderDb, through queryUserSucOrder, before the callback sees the answer.
     */
    public static void queryAlipayOrder(final XMBApiCallback<ResultBean> callback, Map<String, String> map) {
        // The inner callback sits between post and the caller, so the caller's answer can wait for
        // the order list.
        post("order/alipay", map, ResultBean.class, null, new XMBApiCallback<ResultBean>() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(final ResultBean obj, final Call call, final Response response) {
                // A payment the server refuses, with any code other than 200, goes straight back
                // without refreshing orders.
                if (obj.getResult_code() != 200) {
                    callback.onResponse(obj, call, response);
                    return;
                }
                // Both outcomes of the order refresh report the original payment answer. A failed
                // refresh still shows the caller the confirmed payment, with SucOrderDb left as it
                // was.
                queryUserSucOrder(new XMBApiCallback<ArrayList<SucOrderBean>>() {
                    @Override
                    public void onFailure(Call ordersCall, IOException e) {
                        callback.onResponse(obj, call, response);
                    }

                    @Override
                    public void onResponse(ArrayList<SucOrderBean> orders, Call ordersCall, Response ordersResponse) {
                        callback.onResponse(obj, call, response);
                    }
                });
            }
        });
    }

    public static void sendEvent(String event) {
        Map<String, String> map = new HashMap<>();
        map.put("event", event);
        // A null callback means the answer and any failure are dropped.
        post("event", map, ResultBean.class, null, null);
    }

    /**
     * login and register both send the phone as username and the password as psk.
     */
    private static Map<String, String> account(String tel, String psk) {
        Map<String, String> map = new HashMap<>();
        map.put("username", tel);
        map.put("psk", psk);
        return map;
    }

    /**
     * Posts the form; saver stores a non-null typed answer before the callback sees it. A body that
     * is not a ResultBean counts as a failure.
     */
    private static <T> void post(String path, Map<String, String> map, final Type type, final Saver<T> saver,
                                 final XMBApiCallback<T> callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            body.add(entry.getKey(), entry.getValue());
        }
        // API_ROOT ends with a slash, so the paths are written without a leading one.
        Request request = new Request.Builder().url(Urls.API_ROOT + path).post(body.build()).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailure(call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                T obj;
                try {
                    ResultBean resultBean = XMBGson.getGson().fromJson(response.body().string(), ResultBean.class);
                    // Gson gives null for an empty body, so an empty reply also counts as a parse
                    // failure.
                    if (resultBean == null) {
                        throw new JsonParseException("empty answer");
                    }
                    // This is an identity check on the Type: only calls passing ResultBean.class
                    // receive the whole envelope, refusals included.
                    if (type == ResultBean.class) {
                        obj = (T) resultBean;
                    } else {
                        // For typed calls, a refused request yields null rather than a failure.
                        obj = resultBean.getResult_code() == 200
                                ? XMBGson.getGson().<T>fromJson(resultBean.getResult_data(), type) : null;
                    }
                } catch (JsonParseException e) {
                    // Calling this callback's own onFailure routes parse errors to the caller's
                    // onFailure, wrapped as an IOException.
                    onFailure(call, new IOException(e));
                    return;
                }
                // The saver runs first, so the local store is already updated when the callback
                // fires.
                if (obj != null && saver != null) {
                    saver.save(obj);
                }
                if (callback != null) {
                    callback.onResponse(obj, call, response);
                }
            }
        });
    }

    /**
     * A hook that stores a successful typed answer locally.
     */
    private interface Saver<T> {
        void save(T obj);
    }
}
