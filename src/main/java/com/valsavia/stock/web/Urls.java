package com.valsavia.stock.web;

public class Urls {
    /**
     * The app's server. A setting, the system property stock.api_root, points it elsewhere; by
     * default it is this machine.
     */
    public static final String API_ROOT = System.getProperty("stock.api_root", "http://127.0.0.1:8086/");
    /**
     * The 战果 page, set from the config's zhan_ji_url when the config is loaded.
     */
    public static String URL_ZHAN_JI;
}
