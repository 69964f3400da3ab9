/*
 * Holds the data for one notification, plus a builder that fills it. The Builder keeps its own
 * public fields, and build() supplies two defaults. The id is 13691 unless hasId is set. The text
 * is a decrypted stored string unless setText was called. That text becomes the bean's title,
 * while getText() returns the subtitle.
 */
package unnamed;

import android.widget.RemoteViews;

import com.obraren.step_obraren.StringDecoder;

/**
 * 通知栏实体类，对应build模式
 */
public class NotifyBean {

    public int id;

    public RemoteViews remoteViews;

    public String title;

    public String content;

    public String subtitle;

    public String action;

    public int iconRes;

    public Class<?> targetClass;

    public boolean autoCancel;


    public NotifyBean(int id, String title, String content, String subtitle,
                      String action, int iconRes, RemoteViews remoteViews,
                      Class<?> targetClass, boolean autoCancel) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.subtitle = subtitle;
        this.action = action;
        this.iconRes = iconRes;
        this.remoteViews = remoteViews;
        this.targetClass = targetClass;
        this.autoCancel = autoCancel;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Only iconRes, text, targetClass and action have setters. id, hasId, content, subtitle,
     * remoteViews and autoCancel must be assigned directly on the public fields for build() to use
     * them.
     */
    public static class Builder {

        public boolean hasId;
        public int id;
        public String content;
        public String subtitle;
        public String action;
        public String text;
        public int iconRes;
        public RemoteViews remoteViews;
        public Class<?> targetClass;
        public boolean autoCancel;
        public boolean hasText;

        public Builder setIconRes(int iconRes) {
            this.iconRes = iconRes;

            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            hasText = true;

            return this;
        }

        public Builder setTargetClass(Class<?> targetClass) {
            this.targetClass = targetClass;

            return this;
        }

        public NotifyBean build() {
            // hasId is only true when assigned directly, since no setter sets it, so without that
            // every bean gets 13691.
            int finalId = hasId ? id : 13691;
            // The chosen text is passed as the bean's title argument. content, subtitle and the
            // remaining fields pass through unchanged.
            String finalText = hasText ? text : LocalStringCipher.decrypt(StringDecoder.decode(""));

            return new NotifyBean(finalId, finalText, content,
                    subtitle, action, iconRes, remoteViews,
                    targetClass, autoCancel);
        }

        public Builder setAction(String action) {
            this.action = action;

            return this;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            // Each line joins a decrypted label with one field value, and the last line appends a
            // decrypted suffix.
            sb.append(LocalStringCipher.decrypt(StringDecoder.decode("")) + id);
            sb.append(LocalStringCipher.decrypt(StringDecoder.decode("")) + content);
            sb.append(LocalStringCipher.decrypt(StringDecoder.decode("")) + subtitle);
            sb.append(LocalStringCipher.decrypt(StringDecoder.decode("")) + action);
            sb.append(LocalStringCipher.decrypt(StringDecoder.decode("")) + text);
            sb.append(LocalStringCipher.decrypt(StringDecoder.decode("")) + iconRes);
            sb.append(LocalStringCipher.decrypt(StringDecoder.decode("")) + remoteViews);
            sb.append(LocalStringCipher.decrypt(StringDecoder.decode("")) + targetClass);
            sb.append(LocalStringCipher.decrypt(StringDecoder.decode("")) + autoCancel + LocalStringCipher.decrypt(StringDecoder.decode("")));

            return sb.toString();
        }
    }

    /**
     * Returns subtitle, not title, so the builder's text can only be read through the public title
     * field.
     */
    public String getText() {
        return subtitle;
    }

}
