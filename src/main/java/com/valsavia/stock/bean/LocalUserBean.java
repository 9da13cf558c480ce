package com.valsavia.stock.bean;

/**
 * The logged-in user as stored on the device: the server's user id, the phone number used as
 * username, and the user JSON that the server returned at login.
 */
public class LocalUserBean {
    private int user_id;
    private String username;
    private String user_json;

    public LocalUserBean(int user_id, String username, String user_json) {
        this.user_id = user_id;
        this.username = username;
        this.user_json = user_json;
    }

    public LocalUserBean(String username, String user_json) {
        this.username = username;
        this.user_json = user_json;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }
}
