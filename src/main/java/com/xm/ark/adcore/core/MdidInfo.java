/*
 * Plain holder of three device id strings with a get/set pair each. Every field is null until set,
 * and nothing is parsed, checked or cached here, so callers must handle a missing id.
 */
package com.xm.ark.adcore.core;

/**
 * Device ids gathered at start: OAID (MSA), CDID (ShuMeng) and the device id.
 */
public class MdidInfo {

    private String oaid;
    private String cdid;
    private String deviceid;

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getCdid() {
        return cdid;
    }

    public void setCdid(String cdid) {
        this.cdid = cdid;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }
}
