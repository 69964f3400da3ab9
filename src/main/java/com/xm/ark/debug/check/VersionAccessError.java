/*
 * Extends Error rather than Exception, so ordinary catch (Exception) blocks let it through.
 */
package com.xm.ark.debug.check;

/**
 * 广告源版本过低时在调试包里抛出，让问题尽早暴露
 */
public class VersionAccessError extends Error {

    public VersionAccessError(String message) {
        super(message);
    }
}
