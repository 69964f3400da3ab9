/*
 * Holds a token for a key with an absolute expiry time in epoch milliseconds and a retry count. A
 * new entry has expireTime 0, so it is invalid until setExpireTime is called.
 */
package unnamed;

class ExpiringEntry {
    String key;
    String token;
    long expireTime;
    int retryCount;

    ExpiringEntry(String key) {
        this.key = key;
    }

    void setToken(String token) {
        this.token = token;
    }

    void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * Strictly later than now counts as valid; after clearExpiry the 0 is always in the past.
     */
    boolean isValid() {
        return expireTime > System.currentTimeMillis();
    }

    void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * 使失效
     */
    void clearExpiry() {
        expireTime = 0;
    }
}
