/*
 * Maps a config enum to its platform string; BAIDU carries ContentPlatform.BAIDU.
 */
package com.xm.ark.content.base.model;

public enum ContentConfigPlatform {
    BAIDU(ContentPlatform.BAIDU);

    private final String platform;

    ContentConfigPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }
}
