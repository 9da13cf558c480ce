package com.valsavia.stock.bean;

import java.util.Date;

/**
 * One course message: the stock it is about, its text as HTML, when it was published, and its
 * type (0 for a VIP message).
 */
public class CourseBean {
    private String stock;
    private String des;
    private Date publish_time;
    private int type;

    public String getStock() {
        return stock;
    }

    public String getDes() {
        return des;
    }

    public Date getPublish_time() {
        return publish_time;
    }

    public int getType() {
        return type;
    }
}
