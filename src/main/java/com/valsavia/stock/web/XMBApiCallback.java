package com.valsavia.stock.web;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Called on OkHttp's thread. obj is the typed answer, or null when the server refused the request.
 */
public interface XMBApiCallback<T> {
    void onFailure(Call call, IOException e);

    void onResponse(T obj, Call call, Response response);
}
