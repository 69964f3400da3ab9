/*
 * Single-method callback that receives a string result to send back.
 */
package com.xm.ark.base.web;

/**
 * 把结果回给网页 JS 的回调
 */
public interface CompletionHandlerWrapper {

    void complete(String result);
}
