/*
 * Holds display flags, listeners and a content id for a video content view. A caller gets a
 * Builder from newBuilder, sets options through chained setters, and build copies each of the
 * builder's fields into a new instance. That instance has no setters and exposes the values only
 * through getters. Visibility flags default to shown, dark mode to off, listeners to null and the
 * bottom offset to zero.
 */
package com.xm.ark.content.base.video;

public final class VideoParams {

    /**
     * The private constructor means a Builder can only come from newBuilder, so contentId is fixed
     * when the builder is created.
     */
    public static class Builder {

        private VideoListener listener;
        private VideoClickListener clickListener;
        private VideoADExpandListener videoADExpandListener;
        private VideoExpandListener videoExpandListener;

        private boolean playVisibility = true;
        private boolean titleVisibility = true;
        private boolean bottomVisibility = true;

        /**
         * The detail close flag and the plain close flag are separate options, each stored and
         * read on its own.
         */
        private boolean detailCloseVisibility = true;
        private boolean closeVisibility = true;
        private boolean detailDarkMode = false;
        /**
         * No initializer, so the offset stays zero unless detailAdBottomOffset is called.
         */
        private int detailAdBottomOffset;

        private final String contentId;

        private Builder(String contentId) {
            this.contentId = contentId;
        }

        public Builder bottomVisibility(boolean visibility) {
            this.bottomVisibility = visibility;
            return this;
        }

        /**
         * Each call returns a new instance holding the builder's current values, so setter calls
         * made later do not change params built earlier. Listener objects are copied by reference,
         * so built params share them with the builder.
         */
        public VideoParams build() {
            VideoParams params = new VideoParams();
            params.listener = listener;
            params.clickListener = clickListener;

            params.playVisibility = playVisibility;
            params.titleVisibility = titleVisibility;
            params.bottomVisibility = bottomVisibility;
            params.closeVisibility = closeVisibility;
            params.detailCloseVisibility = detailCloseVisibility;
            params.detailAdBottomOffset = detailAdBottomOffset;
            params.detailDarkMode = detailDarkMode;

            params.contentId = contentId;
            params.videoADExpandListener = videoADExpandListener;
            params.videoExpandListener = videoExpandListener;
            return params;
        }

        public Builder clickListener(VideoClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public Builder closeVisibility(boolean closeVisibility) {
            this.closeVisibility = closeVisibility;
            return this;
        }

        /**
         * Stored as given, with no range check, so zero or negative values pass through to
         * getDetailAdBottomOffset.
         */
        public Builder detailAdBottomOffset(int bottomOffset) {
            this.detailAdBottomOffset = bottomOffset;
            return this;
        }

        public Builder detailCloseVisibility(boolean detailCloseVisibility) {
            this.detailCloseVisibility = detailCloseVisibility;
            return this;
        }

        public Builder detailDarkMode(boolean darkMode) {
            this.detailDarkMode = darkMode;
            return this;
        }

        public Builder listener(VideoListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder playVisibility(boolean visibility) {
            this.playVisibility = visibility;
            return this;
        }

        public Builder titleVisibility(boolean visibility) {
            this.titleVisibility = visibility;
            return this;
        }

        public Builder videoADExpandListener(VideoADExpandListener videoADExpandListener) {
            this.videoADExpandListener = videoADExpandListener;
            return this;
        }

        public Builder videoExpandListener(VideoExpandListener videoExpandListener) {
            this.videoExpandListener = videoExpandListener;
            return this;
        }
    }

    private VideoListener listener;
    private VideoClickListener clickListener;

    private boolean playVisibility;
    private boolean titleVisibility;
    private boolean bottomVisibility;

    private boolean detailCloseVisibility;
    private boolean closeVisibility;
    private boolean detailDarkMode;
    private int detailAdBottomOffset;

    private String contentId;
    private VideoADExpandListener videoADExpandListener;
    private VideoExpandListener videoExpandListener;


    /**
     * The only way to obtain a Builder; contentId is not validated here, so null or empty ids pass
     * through to getContentId.
     */
    public static Builder newBuilder(String contentId) {
        return new Builder(contentId);
    }

    /**
     * Private, so instances can only come from Builder.build.
     */
    private VideoParams() {

    }

    public VideoClickListener getClickListener() {
        return clickListener;
    }

    public boolean isDetailDarkMode() {
        return detailDarkMode;
    }

    public String getContentId() {
        return contentId;
    }

    public int getDetailAdBottomOffset() {
        return detailAdBottomOffset;
    }

    public VideoADExpandListener getVideoADExpandListener() {
        return videoADExpandListener;
    }

    public VideoExpandListener getVideoExpandListener() {
        return videoExpandListener;
    }

    public VideoListener getListener() {
        return listener;
    }

    public boolean isPlayVisibility() {
        return playVisibility;
    }

    public boolean isTitleVisibility() {
        return titleVisibility;
    }

    public boolean isBottomVisibility() {
        return bottomVisibility;
    }

    public boolean isDetailCloseVisibility() {
        return detailCloseVisibility;
    }

    public boolean isCloseVisibility() {
        return closeVisibility;
    }
}
