/*
 * Insight requests: the user's dynamic feed, a single insight's detail, and finding insights by
 * category. Each method builds RequestParams and issues a GET through ApiHttpClient. The feed and
 * the find calls add the logged-in user's id from AppContext.
 */
package com.evvotix.lvkebangapp.api;

import com.evvotix.lvkebangapp.base.BaseApi;
import com.evvotix.lvkebangapp.framework.AppContext;
import com.evvotix.lvkebangapp.model.JianJieList;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class JianJieApi extends BaseApi {

    /** 动态-简介
     * @param page  页数
     * @param handler
     *
     */
    public static void getDynamicJianjie(int page, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("userId", AppContext.getLoginUid());
        ApiHttpClient.get("app/insight/dynamic", params, handler);
    }

    /** 简介详情
     * @param handler
     */
    public static void getJianjieDetail(Long blogId,AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // The detail call sends only blogId, with no user id.
        params.put("blogId", blogId);
        ApiHttpClient.get("app/insight/detail", params, handler);
    }

    /**发现简介列表
     * @param catalog 分类
     * @param page
     * @param handler
     */
    public static void getFindJianJieList(int catalog, int page, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // The recommend catalog sends recommend=1 instead of trade. Any other value is sent as the
        // trade id, and the page is not adjusted.
        if(catalog == JianJieList.CATALOG_RECOMMEND) {
            params.put("recommend", 1);
        }else {
            params.put("trade", catalog);
        }
        params.put("page", page);
        params.put("userId", AppContext.getLoginUid());
        ApiHttpClient.get("app/insight/list-find", params, handler);
    }
}
