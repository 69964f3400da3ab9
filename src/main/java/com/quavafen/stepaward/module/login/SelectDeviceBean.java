/*
 * Immutable holder set once in its constructor. The list is stored as the same reference passed
 * in, with untyped Object elements, so later changes the caller makes to it show through getUsers.
 */
package com.quavafen.stepaward.module.login;

import java.util.List;

/**
 * The accounts a phone number has, for the user to pick the one to sign in to.
 */
public class SelectDeviceBean {
    private final List<Object> users;
    private final String phone;
    private final String accountNum;

    public SelectDeviceBean(List<Object> users, String phone, String accountNum) {
        this.users = users;
        this.phone = phone;
        this.accountNum = accountNum;
    }

    public List<Object> getUsers() {
        return users;
    }

    public String getPhone() {
        return phone;
    }

    public String getAccountNum() {
        return accountNum;
    }
}
