/*
 * Callback that receives a request's result of type T on success.
 */
package com.xm.ark.base.services.function.common;

public interface CallBackListener<T> {
    void onSuccess(T result);
}
