/*
 * Throws VersionAccessError carrying the stored message each time it runs; AdVersionCheck posts it
 * with a delay.
 */
package com.xm.ark.debug.check;

public final class ErrorRunnable implements Runnable {

    public final String message;

    public ErrorRunnable(String message) {
        this.message = message;
    }

    @Override
    public final void run() {
        throw new VersionAccessError(message);
    }

}
