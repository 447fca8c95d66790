/*
 * Wraps the location and region endpoints. Each method fills RequestParams and posts them through
 * ApiHttpClient with the caller's handler. The arealist path serves two calls: with no parameters
 * it loads every province and city, and with areaId it loads the sub-regions of that area.
 */
package com.evvotix.lvkebangapp.api;

import com.evvotix.lvkebangapp.base.BaseApi;
import com.evvotix.lvkebangapp.framework.AppContext;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class CityApi extends BaseApi {

    /** 参数 lnt，lat **/
    public static void getMyLocationCity(String lnt, String lat, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // The coordinates are sent exactly as the caller's strings, under the keys lnt and lat.
        params.put("lnt", lnt);
        params.put("lat", lat);
        ApiHttpClient.post("app/lat", params, handler);
    }

    /** 按 areaId 查询下级地区 **/
    public static void areaCity(String citySub, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("areaId", citySub);
        ApiHttpClient.post("app/center/arealist", params, handler);
    }

    /** 加载所有的省市 **/
    public static void areaCityFather(AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // This shares a path with areaCity, and the only difference is that no areaId is sent.
        ApiHttpClient.post("app/center/arealist", params, handler);
    }

    /** 设置当前城市* userId， areaId **/
    public static void setAreaUser(String city, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("areaId", city);
        // The user is identified by the logged-in uid from AppContext rather than by an argument.
        params.put("userId", AppContext.getLoginUid());
        ApiHttpClient.post("app/center/setarea", params, handler);
    }
}
