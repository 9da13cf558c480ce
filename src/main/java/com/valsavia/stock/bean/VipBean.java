/*
 * Carries one VIP offering as a serializable bean: identity and display fields, text yield and win
 * rates, and for each of three periods a price, a discount and a reduction, all as doubles.
 * WebInit loads a list of these at startup; this class computes nothing from the price fields, it
 * only stores and prints them.
 */
package com.valsavia.stock.bean;

import java.io.Serializable;

public class VipBean implements Serializable {
    /**
     * vipType is a plain int; these constants name 0 and 1, but setVipType accepts any value, and
     * a bean that was never set reads as TYPE_NORMAL.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_STOCK_GROUP = 1;

    /**
     * No method here takes one of these period codes; the three per-period field groups below are
     * read through their own getters instead.
     */
    public static final int PAY_TIME_MODE_QUARTER = 1;
    public static final int PAY_TIME_MODE_HALFYEAR = 2;
    public static final int PAY_TIME_MODE_YEAR = 3;

    private int vip_id;
    private int vipType;
    private String name;
    private String url;
    private String imgUrl;
    private int vipCount;
    private String des;
    /**
     * yieldRate and winRate are kept as text, so any number format or suffix arrives unchanged and
     * no parsing happens here.
     */
    private String yieldRate;
    private String winRate;
    /**
     * An unset price, discount or reduction reads 0.0, which cannot be told apart from a real
     * zero; no relation between the three values of one period is enforced.
     */
    private double priceQuarter;
    private double priceHalfYear;
    private double priceYear;
    private double discountQuarter;
    private double discountHalfYear;
    private double discountYear;
    private double reduceQuarter;
    private double reduceHalfYear;
    private double reduceYear;

    /**
     * Prints every field in declaration order; strings are wrapped in single quotes, so a null
     * name shows as name='null', and doubles use Java's default formatting, e.g.
     * priceQuarter=99.0.
     */
    @Override
    public String toString() {
        return "VipBean{" +
                "vip_id=" + vip_id +
                ", vipType=" + vipType +
                ", name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", vipCount=" + vipCount +
                ", des='" + des + '\'' +
                ", yieldRate='" + yieldRate + '\'' +
                ", winRate='" + winRate + '\'' +
                ", priceQuarter=" + priceQuarter +
                ", priceHalfYear=" + priceHalfYear +
                ", priceYear=" + priceYear +
                ", discountQuarter=" + discountQuarter +
                ", discountHalfYear=" + discountHalfYear +
                ", discountYear=" + discountYear +
                ", reduceQuarter=" + reduceQuarter +
                ", reduceHalfYear=" + reduceHalfYear +
                ", reduceYear=" + reduceYear +
                '}';
    }

    public int getVip_id() {
        return vip_id;
    }

    public void setVip_id(int vip_id) {
        this.vip_id = vip_id;
    }

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getVipCount() {
        return vipCount;
    }

    public void setVipCount(int vipCount) {
        this.vipCount = vipCount;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getYieldRate() {
        return yieldRate;
    }

    public void setYieldRate(String yieldRate) {
        this.yieldRate = yieldRate;
    }

    public String getWinRate() {
        return winRate;
    }

    public void setWinRate(String winRate) {
        this.winRate = winRate;
    }

    /**
     * Getters return the raw stored values; nothing is rounded or derived.
     */
    public double getPriceQuarter() {
        return priceQuarter;
    }

    public void setPriceQuarter(double priceQuarter) {
        this.priceQuarter = priceQuarter;
    }

    public double getPriceHalfYear() {
        return priceHalfYear;
    }

    public void setPriceHalfYear(double priceHalfYear) {
        this.priceHalfYear = priceHalfYear;
    }

    public double getPriceYear() {
        return priceYear;
    }

    public void setPriceYear(double priceYear) {
        this.priceYear = priceYear;
    }

    public double getDiscountQuarter() {
        return discountQuarter;
    }

    public void setDiscountQuarter(double discountQuarter) {
        this.discountQuarter = discountQuarter;
    }

    public double getDiscountHalfYear() {
        return discountHalfYear;
    }

    public void setDiscountHalfYear(double discountHalfYear) {
        this.discountHalfYear = discountHalfYear;
    }

    public double getDiscountYear() {
        return discountYear;
    }

    public void setDiscountYear(double discountYear) {
        this.discountYear = discountYear;
    }

    public double getReduceQuarter() {
        return reduceQuarter;
    }

    public void setReduceQuarter(double reduceQuarter) {
        this.reduceQuarter = reduceQuarter;
    }

    public double getReduceHalfYear() {
        return reduceHalfYear;
    }

    public void setReduceHalfYear(double reduceHalfYear) {
        this.reduceHalfYear = reduceHalfYear;
    }

    public double getReduceYear() {
        return reduceYear;
    }

    public void setReduceYear(double reduceYear) {
        this.reduceYear = reduceYear;
    }
}
