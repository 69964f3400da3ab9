/*
 * Receives one result of type T through a single callback.
 */
package com.xm.ark.support.functions.withdraw;

public interface ResultListener<T> {
    void onResult(T result);
}
