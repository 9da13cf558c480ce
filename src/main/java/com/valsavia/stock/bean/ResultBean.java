package com.valsavia.stock.bean;

/**
 * Every answer of the server: result_code 200 on success, and result_data holding either the JSON
 * of the requested data or a message to show.
 */
public class ResultBean {
    private int result_code;
    private String result_data;

    public int getResult_code() {
        return result_code;
    }

    public String getResult_data() {
        return result_data;
    }
}
