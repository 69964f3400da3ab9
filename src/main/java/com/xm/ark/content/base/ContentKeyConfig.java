/*
 * Holds the keys for several content platforms, set only through Builder. Getters do not return
 * the stored fields directly. Each one passes the stored value as the last argument to the
 * ContentPlatformKeyManager singleton, together with two decoded identifiers, and returns whatever
 * that call gives back.
 */
package com.xm.ark.content.base;

import com.obraren.step_obraren.StringDecoder;

public final class ContentKeyConfig {
    private String csjSecureKey;
    private String csjAppId;
    private String csjPartner;
    private String jxwToken;
    private String xiaomanSceneAppKey;
    private String xiaomanSceneSecretKey;
    private String xiaomanContentAppKey;
    private String xiaomanContentSecretKey;

    /**
     * Private so that instances come only from Builder.build.
     */
    private ContentKeyConfig() {}

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String csjSecureKey;
        private String csjAppId;
        private String csjPartner;
        private String jxwToken;

        /**
         * These two builder fields fill xiaomanContentAppKey and xiaomanContentSecretKey in build,
         * not fields with matching names.
         */
        private String xiaomanAppKey;
        private String xiaomanSecretKey;
        private String xiaomanSceneAppKey;
        private String xiaomanSceneSecretKey;

        private Builder() {}

        public Builder csjSecureKey(String csjSecureKey) {
            this.csjSecureKey = csjSecureKey;
            return this;
        }

        public Builder csjAppId(String csjAppId) {
            this.csjAppId = csjAppId;
            return this;
        }

        public Builder csjPartner(String csjPartner) {
            this.csjPartner = csjPartner;
            return this;
        }

        public Builder jxwToken(String jxwToken) {
            this.jxwToken = jxwToken;
            return this;
        }

        public Builder xiaomanAppKey(String xiaomanAppKey) {
            this.xiaomanAppKey = xiaomanAppKey;
            return this;
        }

        public Builder xiaomanSecretKey(String xiaomanSecretKey) {
            this.xiaomanSecretKey = xiaomanSecretKey;
            return this;
        }

        public Builder xiaomanSceneAppKey(String xiaomanSceneAppKey) {
            this.xiaomanSceneAppKey = xiaomanSceneAppKey;
            return this;
        }

        public Builder xiaomanSceneSecretKey(String xiaomanSceneSecretKey) {
            this.xiaomanSceneSecretKey = xiaomanSceneSecretKey;
            return this;
        }

        /**
         * Every call makes a new instance from the builder's current values, so one builder can
         * produce several configs. Values never set stay null.
         */
        public ContentKeyConfig build() {
            ContentKeyConfig keyConfig = new ContentKeyConfig();
            keyConfig.xiaomanContentAppKey = xiaomanAppKey;
            keyConfig.xiaomanContentSecretKey = xiaomanSecretKey;
            keyConfig.xiaomanSceneAppKey = xiaomanSceneAppKey;
            keyConfig.xiaomanSceneSecretKey = xiaomanSceneSecretKey;
            keyConfig.csjPartner = csjPartner;
            keyConfig.csjAppId = csjAppId;
            keyConfig.csjSecureKey = csjSecureKey;
            keyConfig.jxwToken = jxwToken;
            return keyConfig;
        }
    }

    public String getCsjAppId() {
        // Ids go through getAppId, partners through getAppPartner, secure keys through
        // getAppSecureKey, and plain keys and tokens through getAppKey.
        return ContentPlatformKeyManager.getInstance().getAppId(StringDecoder.decode(""), StringDecoder.decode(""), csjAppId);
    }

    public String getCsjPartner() {
        return ContentPlatformKeyManager.getInstance().getAppPartner(StringDecoder.decode(""), StringDecoder.decode(""), csjPartner);
    }

    public String getCsjSecureKey() {
        return ContentPlatformKeyManager.getInstance().getAppSecureKey(StringDecoder.decode(""), StringDecoder.decode(""), csjSecureKey);
    }

    /**
     * Reads the jxwToken field through getAppKey.
     */
    public String getJuxiangwanToken() {
        return ContentPlatformKeyManager.getInstance().getAppKey(StringDecoder.decode(""), StringDecoder.decode(""), jxwToken);
    }

    /**
     * The content and scene pairs use the same lookup: the app key goes through getAppKey and the
     * secret through getAppSecureKey.
     */
    public String getXiaomanContentAppKey() {
        return ContentPlatformKeyManager.getInstance().getAppKey(StringDecoder.decode(""), StringDecoder.decode(""), xiaomanContentAppKey);
    }

    public String getXiaomanContentSecretKey() {
        return ContentPlatformKeyManager.getInstance().getAppSecureKey(StringDecoder.decode(""), StringDecoder.decode(""), xiaomanContentSecretKey);
    }

    public String getXiaomanSceneAppKey() {
        return ContentPlatformKeyManager.getInstance().getAppKey(StringDecoder.decode(""), StringDecoder.decode(""), xiaomanSceneAppKey);
    }

    public String getXiaomanSceneSecretKey() {
        return ContentPlatformKeyManager.getInstance().getAppSecureKey(StringDecoder.decode(""), StringDecoder.decode(""), xiaomanSceneSecretKey);
    }
}
