/*
 * Mutable timing record for one network request. Each saveX method stamps its field with
 * System.currentTimeMillis() when called, and the matching getter returns that stamp. Fields left
 * unset read 0, so a phase that never happened shows as 0 rather than a time. Durations come from
 * subtracting pairs: dnsStart 1000 and dnsEnd 1030 give 30 ms.
 */
package com.xm.ark.base.net.okhttp;

/**
 * 单次网络请求各阶段的时间点（毫秒），requestRd 为请求编号
 */
public class NetWatchBean {

    /**
     * Set by saveRequestRd from a value the caller passes, not from the clock, unlike every other
     * field.
     */
    private long requestRd;
    private long callStart;
    private long callEnd;
    /**
     * Stays 0 unless the call failed; callEnd and callFail are stamped separately.
     */
    private long callFail;
    private long dnsStart;
    private long dnsEnd;
    private long connectStart;
    private long connectEnd;
    /**
     * Stays 0 when no secure connection is made, so check it before subtracting.
     */
    private long secureConnectStart;
    private long secureConnectEnd;
    private long requestHeadersStart;
    private long requestHeadersEnd;
    private long requestBodyStart;
    private long requestBodyEnd;
    private long responseHeadersStart;
    private long responseHeadersEnd;
    private long responseBodyStart;
    private long responseBodyEnd;

    public void saveRequestRd(long requestRd) {
        this.requestRd = requestRd;
    }

    public long getRequestRd() {
        return requestRd;
    }

    /**
     * Each save overwrites any earlier stamp, so a phase repeated on the same record keeps only
     * its last time.
     */
    public void saveCallStart() {
        // Wall-clock time, so a device clock change during a request can make a difference
        // negative.
        callStart = System.currentTimeMillis();
    }

    public long getCallStart() {
        return callStart;
    }

    public void saveCallEnd() {
        callEnd = System.currentTimeMillis();
    }

    public long getCallEnd() {
        return callEnd;
    }

    public void saveCallFail() {
        callFail = System.currentTimeMillis();
    }

    public long getCallFail() {
        return callFail;
    }

    public void saveDnsStart() {
        dnsStart = System.currentTimeMillis();
    }

    public long getDnsStart() {
        return dnsStart;
    }

    public void saveDnsEnd() {
        dnsEnd = System.currentTimeMillis();
    }

    public long getDnsEnd() {
        return dnsEnd;
    }

    public void saveConnectStart() {
        connectStart = System.currentTimeMillis();
    }

    public long getConnectStart() {
        return connectStart;
    }

    public void saveConnectEnd() {
        connectEnd = System.currentTimeMillis();
    }

    public long getConnectEnd() {
        return connectEnd;
    }

    public void saveSecureConnectStart() {
        secureConnectStart = System.currentTimeMillis();
    }

    public long getSecureConnectStart() {
        return secureConnectStart;
    }

    /**
     * Subtract secureConnectStart to get handshake time: 1200 minus 1150 gives 50 ms.
     */
    public void saveSecureConnectEnd() {
        secureConnectEnd = System.currentTimeMillis();
    }

    public long getSecureConnectEnd() {
        return secureConnectEnd;
    }

    public void saveRequestHeadersStart() {
        requestHeadersStart = System.currentTimeMillis();
    }

    public long getRequestHeadersStart() {
        return requestHeadersStart;
    }

    public void saveRequestHeadersEnd() {
        requestHeadersEnd = System.currentTimeMillis();
    }

    public long getRequestHeadersEnd() {
        return requestHeadersEnd;
    }

    public void saveRequestBodyStart() {
        requestBodyStart = System.currentTimeMillis();
    }

    public long getRequestBodyStart() {
        return requestBodyStart;
    }

    public void saveRequestBodyEnd() {
        requestBodyEnd = System.currentTimeMillis();
    }

    public long getRequestBodyEnd() {
        return requestBodyEnd;
    }

    public void saveResponseHeadersStart() {
        responseHeadersStart = System.currentTimeMillis();
    }

    public long getResponseHeadersStart() {
        return responseHeadersStart;
    }

    public void saveResponseHeadersEnd() {
        responseHeadersEnd = System.currentTimeMillis();
    }

    public long getResponseHeadersEnd() {
        return responseHeadersEnd;
    }

    public void saveResponseBodyStart() {
        responseBodyStart = System.currentTimeMillis();
    }

    public long getResponseBodyStart() {
        return responseBodyStart;
    }

    public void saveResponseBodyEnd() {
        responseBodyEnd = System.currentTimeMillis();
    }

    public long getResponseBodyEnd() {
        return responseBodyEnd;
    }
}
