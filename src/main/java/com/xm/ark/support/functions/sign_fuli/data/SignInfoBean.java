package com.xm.ark.support.functions.sign_fuli.data;

public class SignInfoBean {
    private int signDay;
    private boolean todaySigned;

    public int getSignDay() {
        return signDay;
    }

    public void setSignDay(int signDay) {
        this.signDay = signDay;
    }

    public boolean isTodaySigned() {
        return todaySigned;
    }

    public void setTodaySigned(boolean todaySigned) {
        this.todaySigned = todaySigned;
    }
}
