package com.valsavia.stock.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * A paid order: its period in months (3, 6 or 12), the product's title, the end of the paid time
 * and when it was ordered.
 */
public class SucOrderBean implements Serializable {
    private int pay_time_type;
    private String vip_title;
    private Date dead_time;
    private Date order_time;

    public int getPay_time_type() {
        return pay_time_type;
    }

    public String getVip_title() {
        return vip_title;
    }

    public Date getDead_time() {
        return dead_time;
    }

    public Date getOrder_time() {
        return order_time;
    }
}
