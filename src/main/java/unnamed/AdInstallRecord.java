/*
 * Plain holder for one ad click; isExpired is its only logic and compares the click's age with a
 * fixed limit of 86,400,000 ms.
 */
package unnamed;

/**
 * An ad click that may lead to an install: the app's package, when the ad was clicked and the ad's
 * statistics (JSON), kept until the app is installed or the record expires.
 */
public class AdInstallRecord {

    /** A click counts for an install within a day. */
    private static final long EXPIRE_MILLIS = 24 * 60 * 60 * 1000L;

    private String packageName;
    private long clickTime;
    private String content;

    public boolean isExpired() {
        // The limit is exclusive: checked exactly 86,400,000 ms after clickTime the record is
        // still live, and one millisecond later it has expired; a clickTime that was never set
        // stays 0 and is always expired.
        return System.currentTimeMillis() - clickTime > EXPIRE_MILLIS;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getClickTime() {
        return clickTime;
    }

    public void setClickTime(long clickTime) {
        this.clickTime = clickTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
