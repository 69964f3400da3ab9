/*
 * OkHttp EventListener that passes each lifecycle callback of a call to NetWatchUtil under a
 * string key, so a call's timings share one key. get() supplies a factory that makes a new
 * listener per call. The key is the request's tag when that is a String, otherwise the full URL.
 * callStart creates the watch before stamping anything.
 */
package com.xm.ark.base.net.okhttp;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * okhttp 事件监听：把每个请求各阶段的时间点记到 NetWatchUtil
 */
public class NetworkOkhttpListener extends EventListener {

    public static EventListener.Factory get() {
        // Returns a new listener for every call; the instance holds no fields of its own.
        return call -> new NetworkOkhttpListener();
    }

    private static String tagOf(Call call) {
        Object tag = call.request().tag();
        // Two untagged calls to the same URL get the same key and so report under one watch. Give
        // requests a String tag to keep them apart.
        return tag instanceof String ? (String) tag : call.request().url().toString();
    }

    @Override
    public void callStart(Call call) {
        String tag = tagOf(call);
        // Called first so the watch exists before callStart is stamped; swapping these two lines
        // would stamp before creation.
        NetWatchUtil.createWatch(tag);
        NetWatchUtil.saveCallStart(tag);
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        NetWatchUtil.saveDnsStart(tagOf(call));
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        NetWatchUtil.saveDnsEnd(tagOf(call));
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        NetWatchUtil.saveConnectStart(tagOf(call));
    }

    /**
     * Fires only for TLS connections, so plain connections never stamp the secure phases.
     */
    @Override
    public void secureConnectStart(Call call) {
        NetWatchUtil.saveSecureConnectStart(tagOf(call));
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        NetWatchUtil.saveSecureConnectEnd(tagOf(call));
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        NetWatchUtil.saveConnectEnd(tagOf(call));
    }

    @Override
    public void requestHeadersStart(Call call) {
        NetWatchUtil.saveRequestHeadersStart(tagOf(call));
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        NetWatchUtil.saveRequestHeadersEnd(tagOf(call));
    }

    @Override
    public void requestBodyStart(Call call) {
        NetWatchUtil.saveRequestBodyStart(tagOf(call));
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        NetWatchUtil.saveRequestBodyEnd(tagOf(call));
    }

    @Override
    public void responseHeadersStart(Call call) {
        NetWatchUtil.saveResponseHeadersStart(tagOf(call));
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        NetWatchUtil.saveResponseHeadersEnd(tagOf(call));
    }

    @Override
    public void responseBodyStart(Call call) {
        NetWatchUtil.saveResponseBodyStart(tagOf(call));
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        NetWatchUtil.saveResponseBodyEnd(tagOf(call));
    }

    @Override
    public void callEnd(Call call) {
        // OkHttp calls this on success and callFailed on failure, so a call stamps one of callEnd
        // or callFail.
        NetWatchUtil.saveCallEnd(tagOf(call));
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        NetWatchUtil.saveCallFail(tagOf(call));
    }
}
