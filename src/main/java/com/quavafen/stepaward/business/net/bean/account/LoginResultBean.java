/*
 * Mutable holder with no logic; besides the token and account it carries an int type, whose values
 * the code shown here never interprets.
 */
package com.quavafen.stepaward.business.net.bean.account;

/**
 * Answer to a login: the session token and the account it is for.
 */
public class LoginResultBean {
    private int type;
    private String token;
    private String account;

    public LoginResultBean() {
    }

    /**
     * Builds a result without a token, which stays null until setToken is called.
     */
    public LoginResultBean(int type, String account) {
        this.type = type;
        this.account = account;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
