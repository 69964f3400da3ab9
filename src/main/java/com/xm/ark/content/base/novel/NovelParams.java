/*
 * Holds the options a novel reader is opened with. The fields have getters but no setters, and the
 * constructor is private, so instances come only from Builder.build. The builder fixes contentId
 * at creation and tracks whether a user ID was given through autoAccount.
 */
package com.xm.ark.content.base.novel;

public final class NovelParams {
    /**
     * 内容ID
     */
    private String contentId;
    /**
     * 自定义用户ID
     */
    private String userId;
    /**
     * 阅读器回调
     */
    private NovelListener listener;

    /**
     * 详情页回调
     */
    private NovelDetailListener detailListener;
    /**
     * 为true表示没有配置userId，为false表示已经配置userId
     */
    private boolean autoAccount;

    /**
     * content id
     */
    public String getContentId() {
        return contentId;
    }

    /**
     * 详情页回调
     */
    public NovelDetailListener getDetailListener() {
        return detailListener;
    }

    /**
     * 阅读器回调
     */
    public NovelListener getListener() {
        return listener;
    }

    /**
     * userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * autoAccount
     */
    public boolean isAutoAccount() {
        return autoAccount;
    }

    private NovelParams() {
    }

    /**
     * contentId is the only value the builder takes up front; listener and userId are optional.
     */
    public static Builder newBuilder(String contentId) {
        return new Builder(contentId);
    }

    public static class Builder {

        private final String contentId;
        private String userId;
        private NovelListener listener;
        /**
         * Starts true and turns false on any userId call, even when the uid passed is null or
         * empty.
         */
        private boolean autoAccount = true;

        private Builder(String contentId) {
            this.contentId = contentId;
        }

        public NovelParams.Builder listener(NovelListener value) {
            listener = value;
            return this;
        }

        /**
         * 设置用户id，设置后autoAccount为false
         */
        public Builder userId(String uid) {
            userId = uid;
            autoAccount = false;
            return this;
        }

        /**
         * Copies the builder's current values into a new instance, so building again after more
         * setter calls gives a separate object with the newer values.
         */
        public NovelParams build() {
            NovelParams params = new NovelParams();
            params.listener = listener;
            params.contentId = contentId;
            params.userId = userId;
            params.autoAccount = autoAccount;
            return params;
        }
    }

}
