/*
 * Carries only a timestamp, set through its single setter.
 */
package com.quavafen.web.handle.lottery;

/**
 * 抽奖提交时加密的内容
 */
public class EncryptBean {

    private long timestamp;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
