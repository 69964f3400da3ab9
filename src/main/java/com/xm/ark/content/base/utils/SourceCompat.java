/*
 * Factory that wraps an ad source name in a new ContentSourceInspector on every call.
 */
package com.xm.ark.content.base.utils;

public final class SourceCompat {
    private SourceCompat() {
    }

    /**
     * @param sourceKey 广告源名
     * @return 该广告源的检查器
     */
    public static ContentSourceInspector targetPlatform(String sourceKey) {
        return new ContentSourceInspector(sourceKey);
    }
}
