// Stand-in for the CSJ (Pangle China) ad SDK, com.bytedance.sdk.openadsdk, which no registry serves.
// Plain stand-in: no network, no ads; every load answers through the SDK's own error callback.

package com.bytedance.sdk.openadsdk;

public class TTImage {
    private final int width;
    private final int height;
    private final String imageUrl;

    public TTImage(int width, int height, String url) {
        this.width = width;
        this.height = height;
        this.imageUrl = url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isValid() {
        return width > 0 && height > 0 && imageUrl != null && imageUrl.length() > 0;
    }
}
