/*
 * Immutable init settings made up of a key config and a debug flag, created only through Builder.
 */
package com.xm.ark.content.base;

public final class ContentParams {

    private ContentKeyConfig contentKeyConfig;

    private boolean debug;

    public static Builder newBuilder() {
        return new Builder();
    }

    public ContentKeyConfig getContentKeyConfig() {
        return contentKeyConfig;
    }

    public boolean isDebug() {
        return debug;
    }

    private ContentParams() {
    }

    public static class Builder {
        private ContentKeyConfig contentKeyConfig;
        private boolean debug;

        private Builder() {
        }

        public Builder keyConfig(ContentKeyConfig contentKeyConfig) {
            // Stores the same ContentKeyConfig reference, not a copy.
            this.contentKeyConfig = contentKeyConfig;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public ContentParams build() {
            // Values never set default to a null key config and a debug flag of false.
            ContentParams contentParams = new ContentParams();
            contentParams.contentKeyConfig = contentKeyConfig;
            contentParams.debug = debug;
            return contentParams;
        }
    }
}
