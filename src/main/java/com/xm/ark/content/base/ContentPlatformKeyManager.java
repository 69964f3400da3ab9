/*
 * Singleton store of per-platform keys received from the server. Each getter looks up the entry
 * for platform plus type and returns its field, or the caller's default when the entry is missing
 * or the field is empty. update replaces the whole map.
 */
package com.xm.ark.content.base;

import android.text.TextUtils;

import com.xm.ark.content.base.model.ContentPlatformKey;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 服务端下发的内容平台密钥；没有下发时用接入方配置的值
 */
public final class ContentPlatformKeyManager {
    private static final ContentPlatformKeyManager INSTANCE = new ContentPlatformKeyManager();
    /**
     * ConcurrentHashMap lets getters run while update writes; it rejects null keys and values.
     */
    private final Map<String, ContentPlatformKey> keys = new ConcurrentHashMap<>();

    private ContentPlatformKeyManager() {
    }

    public static ContentPlatformKeyManager getInstance() {
        return INSTANCE;
    }

    public void update(Map<String, ContentPlatformKey> config) {
        // Clearing first drops platforms missing from the new config rather than keeping old ones;
        // a null config throws.
        keys.clear();
        keys.putAll(config);
    }

    private ContentPlatformKey find(String platform, String platformType) {
        // The key is plain concatenation, e.g. platform "A" with type "1" looks up "A1".
        return keys.get(platform + platformType);
    }

    private static String pick(String remote, String local) {
        // Null and "" both fall back, so the server cannot replace a local value with an empty
        // one.
        return TextUtils.isEmpty(remote) ? local : remote;
    }

    public String getAppId(String platform, String platformType, String defaultValue) {
        ContentPlatformKey key = find(platform, platformType);
        return key == null ? defaultValue : pick(key.appId, defaultValue);
    }

    public String getAppKey(String platform, String platformType, String defaultValue) {
        ContentPlatformKey key = find(platform, platformType);
        return key == null ? defaultValue : pick(key.appKey, defaultValue);
    }

    public String getAppPartner(String platform, String platformType, String defaultValue) {
        ContentPlatformKey key = find(platform, platformType);
        return key == null ? defaultValue : pick(key.appPartner, defaultValue);
    }

    public String getAppSecureKey(String platform, String platformType, String defaultValue) {
        ContentPlatformKey key = find(platform, platformType);
        return key == null ? defaultValue : pick(key.appSecureKey, defaultValue);
    }
}
