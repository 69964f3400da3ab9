/*
 * A single callback whose result type T is chosen where the handler is created.
 */
package com.xm.ark.adcore.core;

/**
 * The host hears the audit-mode answer of the server through this.
 */
public interface AuditModeHandler<T> {

    void onResult(T result);
}
