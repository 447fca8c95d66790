/*
 * Question-and-answer requests: the user's dynamic feed, a single question's detail, and finding
 * questions by category. Each method builds RequestParams and issues a GET through ApiHttpClient.
 * The feed and the find calls add the logged-in user's id from AppContext.
 */
package com.evvotix.lvkebangapp.api;

import com.evvotix.lvkebangapp.base.BaseApi;
import com.evvotix.lvkebangapp.framework.AppContext;
import com.evvotix.lvkebangapp.model.WenDaList;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class WenDaApi extends BaseApi {

    /** 动态-问答
     * @param page  页数
     * @param handler
     *
     */
    public static void getDynamicWenDa(int page, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("userId", AppContext.getLoginUid());
        ApiHttpClient.get("app/question/dynamic", params, handler);
    }

    /** 问答详情
     * @param handler
     */
    public static void getWenDaDetail(Long wendaId,AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // The detail call uses the same questionId key as the question reply calls in CommentApi.
        params.put("questionId", wendaId);
        ApiHttpClient.get("app/question/detail", params, handler);
    }

    /**发现问答列表
     * @param catalog 分类
     * @param page
     * @param handler
     */
    public static void getFindWenDaList(int catalog, int page, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // The recommend catalog sends recommend=1 instead of trade. Any other value is sent as the
        // trade id, and the page is not adjusted.
        if(catalog == WenDaList.CATALOG_RECOMMEND) {
            params.put("recommend", 1);
        }else {
            params.put("trade", catalog);
        }
        params.put("page", page);
        params.put("userId", AppContext.getLoginUid());
        ApiHttpClient.get("app/question/list-find", params, handler);
    }
}
