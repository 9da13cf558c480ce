/*
 * Bundles four separate lists of NewsBean items into one serializable object, each list replaced
 * and read whole through its own setter and getter. The lists start null, and each getter returns
 * the stored ArrayList itself, so adding to a returned list changes this object.
 */
package com.valsavia.stock.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class NewsList implements Serializable {
    private ArrayList<NewsBean> gpywList;
    private ArrayList<NewsBean> dpzsList;
    private ArrayList<NewsBean> hyxwList;
    private ArrayList<NewsBean> gsxwList;

    public ArrayList<NewsBean> getGpywList() {
        return gpywList;
    }

    public void setGpywList(ArrayList<NewsBean> gpywList) {
        this.gpywList = gpywList;
    }

    public ArrayList<NewsBean> getDpzsList() {
        return dpzsList;
    }

    public void setDpzsList(ArrayList<NewsBean> dpzsList) {
        this.dpzsList = dpzsList;
    }

    public ArrayList<NewsBean> getHyxwList() {
        return hyxwList;
    }

    public void setHyxwList(ArrayList<NewsBean> hyxwList) {
        this.hyxwList = hyxwList;
    }

    public ArrayList<NewsBean> getGsxwList() {
        return gsxwList;
    }

    public void setGsxwList(ArrayList<NewsBean> gsxwList) {
        this.gsxwList = gsxwList;
    }
}
