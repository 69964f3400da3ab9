package com.tbruyelle.rxpermissions2;

public class o0Oo0OO0 {

    static final String oOOOoo = "";

    static final Object o0Oo0OO0 = new Object();
}
