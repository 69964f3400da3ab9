/*
 * The failure code is typed as a String rather than a number, so any numeric code reaches
 * implementers as text.
 */
package com.obraren.tool.network.response;

/**
 * Callback of a network request: the parsed data on success, or an error code and message.
 */
public interface IResponse<T> {
    void onSuccess(T data);

    void onFailure(String code, String msg);
}
