/*
 * Holds one ad platform's credentials and bidding mode, bound from JSON by fastjson using the
 * names in the annotations. bidType defaults to C2S when the JSON omits it.
 */
package com.xm.ark.adcore.ad.loader.config;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class AdSourceIDConfig {
    /**
     * 平台
     */
    @JSONField(name = "platform")
    public String platform;

    /**
     * app id
     */
    @JSONField(name = "appId")
    public String appId;

    /**
     * app key
     */
    @JSONField(name = "appKey")
    public String appKey;

    /**
     * app secret
     */
    @JSONField(name = "appSecret")
    public String appSecret;

    /**
     * 网盟appKey
     */
    @JSONField(name = "appWebKey")
    public String appWebKey;

    /**
     * bidType 1、s2s 2、C2S 默认c2s
     */
    @JSONField(name = "bidType")
    public int bidType = BIDDING_MODE_C2S;

    /**
     * These are the two accepted bidType values: 1 for S2S and 2 for C2S.
     */
    public static final int BIDDING_MODE_S2S = 1;
    public static final int BIDDING_MODE_C2S = 2;

    /**
     * Returns a new list in fixed order: appId, appKey, appSecret, appWebKey. Null fields stay as
     * null entries, so the size is always four. platform and bidType are left out.
     */
    public List<String> toList() {
        List<String> sourceIdConfigList = new ArrayList<>();
        sourceIdConfigList.add(appId);
        sourceIdConfigList.add(appKey);
        sourceIdConfigList.add(appSecret);
        sourceIdConfigList.add(appWebKey);
        return sourceIdConfigList;
    }

    @NonNull
    @Override
    public String toString() {
        // Quotes each text field and ends with a closing brace. bidType is printed without quotes.
        // Null fields print as null.
        return StringDecoder.decode("") + platform + '\'' +
                StringDecoder.decode("") + appId + '\'' +
                StringDecoder.decode("") + appKey + '\'' +
                StringDecoder.decode("") + appSecret + '\'' +
                StringDecoder.decode("") + appWebKey + '\'' +
                StringDecoder.decode("") + bidType +
                '}';
    }
}
