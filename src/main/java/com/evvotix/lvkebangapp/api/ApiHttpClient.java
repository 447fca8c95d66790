/*
 * Builds request URLs by putting a relative path into the %s of API_URL, and sends them through
 * one shared async HTTP client that carries the app's user agent. GET and POST log the URL and
 * parameters before sending. The timed POST uses its own client, and getDirect skips URL building.
 */
package com.evvotix.lvkebangapp.api;

import com.evvotix.lvkebangapp.framework.AppContext;
import com.evvotix.lvkebangapp.model.Urls;
import com.evvotix.lvkebangapp.utils.TLog;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 网络请求：所有接口地址由API_URL（含%s的格式串）和接口路径组成
 */
public class ApiHttpClient {

    /**
     * 服务器地址，可改（测试时指向本机服务）
     */
    public static String API_URL = Urls.API_URL;

    /**
     * Created on first use, then shared by every call except the timed POST.
     */
    private static AsyncHttpClient client;

    private static AsyncHttpClient newClient() {
        AsyncHttpClient c = new AsyncHttpClient();
        c.setUserAgent(ApiClientHelper.getUserAgent(AppContext.instance()));
        return c;
    }

    /**
     * Synchronized so that two first callers on different threads cannot each create a client.
     */
    private static synchronized AsyncHttpClient client() {
        if (client == null) {
            client = newClient();
        }
        return client;
    }

    /**
     * 路径可以以'/'开头
     */
    public static String getAbsoluteApiUrl(String partUrl) {
        // One leading slash is dropped, so "/user/list" and "user/list" produce the same URL.
        if (partUrl.startsWith("/")) {
            partUrl = partUrl.substring(1);
        }
        return String.format(API_URL, partUrl);
    }

    public static void get(String partUrl, RequestParams params, AsyncHttpResponseHandler handler) {
        String url = getAbsoluteApiUrl(partUrl);
        TLog.log("GET " + url + "?" + params);
        client().get(url, params, handler);
    }

    public static void post(String partUrl, RequestParams params, AsyncHttpResponseHandler handler) {
        String url = getAbsoluteApiUrl(partUrl);
        TLog.log("POST " + url + " " + params);
        client().post(url, params, handler);
    }

    /**
     * 指定超时（毫秒）的POST，用单独的客户端
     */
    public static void post(String partUrl, RequestParams params, AsyncHttpResponseHandler handler, int timeout) {
        // A fresh client keeps this timeout from changing the shared client that other requests
        // use.
        AsyncHttpClient c = newClient();
        c.setTimeout(timeout);
        c.post(getAbsoluteApiUrl(partUrl), params, handler);
    }

    /**
     * 完整地址的GET，不经过API_URL
     */
    public static void getDirect(String url, AsyncHttpResponseHandler handler) {
        client().get(url, handler);
    }
}
