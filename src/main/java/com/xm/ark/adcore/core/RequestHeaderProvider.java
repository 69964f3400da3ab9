/*
 * Declares one method that supplies request header data as a JSONObject.
 */
package com.xm.ark.adcore.core;

import org.json.JSONObject;

/**
 * @desc 请求接口参数构建
 */
public interface RequestHeaderProvider {

    JSONObject getRequestHeader();

}
