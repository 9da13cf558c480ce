/*
 * Describes one purchase order: payment mode, time type, count, reduction flag, target vip_id and
 * buying user. The two filling constructors copy the current user's name and id from UserDb at
 * build time, so later changes to the stored user do not reach an existing order.
 */
package com.valsavia.stock.bean;

import com.valsavia.stock.db.UserDb;

import java.io.Serializable;

public class OrderBean implements Serializable {
    private static final long serialVersionUID = -6728354454612181010L;
    public static final int USE_REDUCE_FALSE=0;
    public static final int USE_REDUCE_TRUE=1;
    public static final int PAY_MODE_ALIPAY=0;//默认支付宝
    public static final int PAY_MODE_WECHAT =1;
    /**
     * These time-type values (3, 6, 12) differ from VipBean's PAY_TIME_MODE values (1, 2, 3), and
     * nothing shown maps one set onto the other.
     */
    public static final int PAY_TIME_TYPE_QUARTER =3;
    public static final int PAY_TIME_TYPE_HALF_YEAR =6;
    public static final int PAY_TIME_TYPE_YEAR =12;

    private int pay_mode;
    private int pay_time_type;
    private int pay_count;
    private int is_use_reduce;
    private String username;
    private int user_id;
    private int vip_id;

    /**
     * Leaves every field at 0 or null, which reads as PAY_MODE_ALIPAY and USE_REDUCE_FALSE, while
     * pay_time_type 0 matches none of the time constants.
     */
    public OrderBean() {
    }

    /**
     * For example, new OrderBean(7) gives one quarter order with the reduction applied for vip 7.
     * UserDb.get() must be non-null here, since a null user, which CheckLogin treats as logged
     * out, makes getUsername throw NullPointerException.
     */
    public OrderBean(int vip_id) {
        this.pay_mode = PAY_MODE_ALIPAY;
        this.pay_time_type = PAY_TIME_TYPE_QUARTER;
        this.pay_count = 1;
        this.is_use_reduce = USE_REDUCE_TRUE;
        this.vip_id = vip_id;
        this.username = UserDb.get().getUsername();
        this.user_id = UserDb.get().getUser_id();
    }

    /**
     * pay_mode is not assigned, so it stays 0, the value of PAY_MODE_ALIPAY; the same non-null
     * UserDb.get() rule applies.
     */
    public OrderBean(int pay_time_type, int pay_count, int is_use_reduce, int vip_id) {
        this.pay_time_type = pay_time_type;
        this.pay_count = pay_count;
        this.is_use_reduce = is_use_reduce;
        this.vip_id = vip_id;
        this.username = UserDb.get().getUsername();
        this.user_id = UserDb.get().getUser_id();
    }

    public int getPay_mode() {
        return pay_mode;
    }

    public void setPay_mode(int pay_mode) {
        this.pay_mode = pay_mode;
    }

    public int getPay_time_type() {
        return pay_time_type;
    }

    public void setPay_time_type(int pay_time_type) {
        this.pay_time_type = pay_time_type;
    }

    public int getPay_count() {
        return pay_count;
    }

    public void setPay_count(int pay_count) {
        this.pay_count = pay_count;
    }

    public int getIs_use_reduce() {
        return is_use_reduce;
    }

    public void setIs_use_reduce(int is_use_reduce) {
        this.is_use_reduce = is_use_reduce;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getVip_id() {
        return vip_id;
    }

    public void setVip_id(int vip_id) {
        this.vip_id = vip_id;
    }
}
