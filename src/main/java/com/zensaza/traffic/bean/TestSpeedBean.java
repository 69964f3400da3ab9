/*
 * Holds one speed-test result: a delay, a timestamp, a network type, and download and upload
 * speeds. The constructor upper-cases the network type and accepts it only when it equals one of
 * two decoded values, otherwise throwing IllegalArgumentException. The setters assign values with
 * no such check.
 */
package com.zensaza.traffic.bean;

import com.obraren.step_obraren.StringDecoder;

import java.util.Date;

public class TestSpeedBean {


    private int delay;
    private Date time;
    private String netType;
    private double downloadSpeed;
    private double uploadSpeed;

    public TestSpeedBean(int delay, Date time, String netType, double downloadSpeed, double uploadSpeed) {
        // A null netType throws NullPointerException here. Upper-casing with the default locale
        // makes the match ignore the input's case, and the stored value is always upper case.
        String upperNetType = netType.toUpperCase();
        if (upperNetType.equals(StringDecoder.decode("")) || upperNetType.equals(StringDecoder.decode(""))) {
            this.delay = delay;
            this.time = time;
            this.netType = upperNetType;
            this.downloadSpeed = downloadSpeed;
            this.uploadSpeed = uploadSpeed;
        } else {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }

    }

    public int getDelay() {
        return delay;
    }

    public double getDownloadSpeed() {
        return downloadSpeed;
    }

    public String getNetType() {
        return netType;
    }

    public Date getTime() {
        return time;
    }

    public double getUploadSpeed() {
        return uploadSpeed;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setDownloadSpeed(double downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    /**
     * Skips the constructor's check and upper-casing, so values set here may not match what the
     * constructor would accept.
     */
    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public void setUploadSpeed(double uploadSpeed) {
        this.uploadSpeed = uploadSpeed;
    }
}
