/*
 * Holds one content placement's settings as a Serializable bean. The five ad-code fields are read
 * from JSON keys that differ from their field names, through fastjson's @JSONField. Only two
 * values are derived: the numeric channel id, taken from the channel list, and a session id
 * created lazily on first read.
 */
package com.xm.ark.content.base.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import unnamed.SessionIdGenerator;

public class ContentConfig implements Serializable {

    public String platform;

    public String audienceId;

    public String type;

    public String style;

    public String adPosId;

    public List<String> channelIds;

    public String promoteId;

    public String prdId;
    public String stgId;
    public String sourceId;
    public String contentPosName;
    public String contentPosId;


    /**
     * fastjson maps the JSON key in the annotation to this field, so the Java field can be renamed
     * freely but changing the annotation's key breaks parsing.
     */
    @JSONField(name = "feedAdvertisingIdBeforeChapters")
    public String csjAdCodePreId;

    @JSONField(name = "homeScreenInsertAdvertisingId")
    public String csjAdCodeInsertId;

    @JSONField(name = "feedAdvertisingIdBetweenChapters")
    public String csjAdCodeMidId;

    @JSONField(name = "incentiveAdvertisingId")
    public String csjAdCodeExciteId;

    @JSONField(name = "baseBannerAdvertisingId")
    public String csjAdCodeBannerId;

    private String sessionId;


    /**
     * Returns the first channel id as a number, or the default Baidu channel
     * when there is none or it is not numeric.
     */
    public int getChannelId() {
        // Only the first list entry is used, and a null or empty list falls back to the default.
        if (channelIds == null || channelIds.isEmpty()) {
            return IContentConstants.DEFAULT_CHANNEL_BAIDU;
        }
        String channelId = channelIds.get(0);
        if (TextUtils.isEmpty(channelId)) {
            return IContentConstants.DEFAULT_CHANNEL_BAIDU;
        }
        // For example, ["42","7"] gives 42, while ["abc"] or [" 42"] makes parseInt throw and so
        // gives the default.
        try {
            return Integer.parseInt(channelId);
        } catch (Exception e) {
        }
        return IContentConstants.DEFAULT_CHANNEL_BAIDU;
    }

    public String getSessionId() {
        // A null or empty id makes the generator run, and later reads reuse that id until
        // setSessionId replaces it. Setting null or "" makes the next read generate a new one.
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = SessionIdGenerator.generate();
        }
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
