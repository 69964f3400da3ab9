package com.obraren.tool.network.response;

/**
 * 网络请求回调：成功时收到解析后的数据，失败时收到错误码与信息。
 */
public interface IResponse<T> {

    void onSuccess(T data);

    void onFailure(String code, String msg);
}
