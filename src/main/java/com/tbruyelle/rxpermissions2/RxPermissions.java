/*
 * Holds two static constants: a tag and a shared sentinel object.
 */
package com.tbruyelle.rxpermissions2;

public class RxPermissions {

    static final String TAG = "";

    static final Object TRIGGER = new Object();
}
