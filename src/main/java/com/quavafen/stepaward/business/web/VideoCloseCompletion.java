/*
 * Invoking this callback completes the wrapped dsBridge CompletionHandler with no result, then
 * tells WebBackHandler to clear its stored callback; invoke always returns null.
 */
package com.quavafen.stepaward.business.web;

import unnamed.UnitCallback;

import wendu.dsbridge.CompletionHandler;

public final class VideoCloseCompletion implements UnitCallback {
    public final CompletionHandler handler;

    public VideoCloseCompletion(CompletionHandler handler) {
        this.handler = handler;
    }

    @Override
    public final Object invoke() {
        handler.complete();
        WebBackHandler.INSTANCE.clearCallback();
        return null;
    }
}
