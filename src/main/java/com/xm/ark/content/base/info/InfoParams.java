/*
 * Request settings for loading news, made only through Builder, whose build copies its current
 * values into a new InfoParams. Unset fields default to page size 10, timeout 8000, NORMAL text,
 * dark mode off and no listener.
 */
package com.xm.ark.content.base.info;

public final class InfoParams {
    private String contentId;
    private InfoListener listener;
    private int pageSize;
    private int requestTimeout;
    private boolean darkMode;
    private InfoTextSize textSize;

    private InfoParams() {
    }

    /**
     * contentId is fixed at creation, and nothing checks it for null.
     */
    public static Builder newBuilder(String contentId) {
        return new Builder(contentId);
    }

    public String getContentId() {
        return contentId;
    }

    public InfoListener getListener() {
        return listener;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getRequestTimeout() {
        return requestTimeout;
    }

    public boolean isDarkMode() {
        return darkMode;
    }

    public InfoTextSize getTextSize() {
        return textSize;
    }

    public static class Builder {
        private final String contentId;
        private InfoListener listener;
        /**
         * Values are not validated: a zero or negative page size or timeout passes through
         * unchanged.
         */
        private int pageSize = 10;
        private int requestTimeout = 8000;
        private boolean darkMode;
        /**
         * Calling textSize(null) replaces this default with null.
         */
        private InfoTextSize textSize = InfoTextSize.NORMAL;

        private Builder(String contentId) {
            this.contentId = contentId;
        }

        public Builder listener(InfoListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder pageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public Builder requestTimeout(int requestTimeout) {
            this.requestTimeout = requestTimeout;
            return this;
        }

        public Builder darkMode(boolean darkMode) {
            this.darkMode = darkMode;
            return this;
        }

        public Builder textSize(InfoTextSize textSize) {
            this.textSize = textSize;
            return this;
        }

        /**
         * Each build makes a new object, and later builder changes do not alter params already
         * built, so one builder can produce variants.
         */
        public InfoParams build() {
            InfoParams params = new InfoParams();
            params.contentId = contentId;
            params.listener = listener;
            params.pageSize = pageSize;
            params.requestTimeout = requestTimeout;
            params.darkMode = darkMode;
            params.textSize = textSize;
            return params;
        }
    }
}
