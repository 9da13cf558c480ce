/*
 * Holds the application's remote configuration as a serializable bean: twelve string fields for
 * URLs and contact values plus one int pay_type, each behind a plain getter and setter with no
 * validation or derived state. WebInit receives one of these from the configuration load and only
 * checks that it is non-null.
 */
package com.valsavia.stock.bean;

import java.io.Serializable;

public class AppConfigBean implements Serializable {
    /**
     * Every string field starts as null until its setter runs, and the getters hand back exactly
     * what was stored, so callers must cope with an unset value.
     */
    private String api_base_url;
    private String gumen_url;
    private String app_index_url;
    private String shou_yi_pai_hang_url;
    private String zhan_ji_url;
    private String zhi_bo_url;

    private String select_stock_url;
    private String check_stock_url;
    private String gumen_core_url;

    /**
     * api_root_url and api_base_url are independent fields; setting one never changes the other.
     */
    private String api_root_url;
    private String app_email;
    private String app_qq;
    /**
     * As an int, pay_type reads 0 when never set, so an absent value cannot be told apart from a
     * real 0; this class defines no constants for its values.
     */
    private int pay_type;

    public String getApi_base_url() {
        return api_base_url;
    }

    public void setApi_base_url(String api_base_url) {
        this.api_base_url = api_base_url;
    }

    public String getGumen_url() {
        return gumen_url;
    }

    public void setGumen_url(String gumen_url) {
        this.gumen_url = gumen_url;
    }

    public String getApp_index_url() {
        return app_index_url;
    }

    public void setApp_index_url(String app_index_url) {
        this.app_index_url = app_index_url;
    }

    public String getShou_yi_pai_hang_url() {
        return shou_yi_pai_hang_url;
    }

    public void setShou_yi_pai_hang_url(String shou_yi_pai_hang_url) {
        this.shou_yi_pai_hang_url = shou_yi_pai_hang_url;
    }

    public String getZhan_ji_url() {
        return zhan_ji_url;
    }

    public void setZhan_ji_url(String zhan_ji_url) {
        this.zhan_ji_url = zhan_ji_url;
    }

    public String getZhi_bo_url() {
        return zhi_bo_url;
    }

    public void setZhi_bo_url(String zhi_bo_url) {
        this.zhi_bo_url = zhi_bo_url;
    }

    public String getSelect_stock_url() {
        return select_stock_url;
    }

    public void setSelect_stock_url(String select_stock_url) {
        this.select_stock_url = select_stock_url;
    }

    public String getCheck_stock_url() {
        return check_stock_url;
    }

    public void setCheck_stock_url(String check_stock_url) {
        this.check_stock_url = check_stock_url;
    }

    public String getGumen_core_url() {
        return gumen_core_url;
    }

    public void setGumen_core_url(String gumen_core_url) {
        this.gumen_core_url = gumen_core_url;
    }

    public String getApi_root_url() {
        return api_root_url;
    }

    public void setApi_root_url(String api_root_url) {
        this.api_root_url = api_root_url;
    }

    public String getApp_email() {
        return app_email;
    }

    public void setApp_email(String app_email) {
        this.app_email = app_email;
    }

    public String getApp_qq() {
        return app_qq;
    }

    public void setApp_qq(String app_qq) {
        this.app_qq = app_qq;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }
}
