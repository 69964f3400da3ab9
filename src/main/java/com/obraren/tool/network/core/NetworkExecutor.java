/*
 * Contract for sending a ResponseData request that reports its outcome to an IResponse callback
 * and returns a RequestHandle.
 */
package com.obraren.tool.network.core;

import com.obraren.tool.network.response.IResponse;

import unnamed.RequestHandle;
import unnamed.ResponseData;

public interface NetworkExecutor extends RequestHandle {
    /**
     * 执行网络请求
     */
    <T> RequestHandle execute(ResponseData responseData, IResponse<T> responseCallback);
}
