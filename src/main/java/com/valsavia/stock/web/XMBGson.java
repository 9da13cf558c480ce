package com.valsavia.stock.web;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class XMBGson {
    /**
     * The server writes dates as "yyyy-MM-dd HH:mm:ss".
     */
    private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    public static Gson getGson() {
        return GSON;
    }
}
