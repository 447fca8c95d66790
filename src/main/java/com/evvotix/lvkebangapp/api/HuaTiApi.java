/*
 * Topic requests: the user's dynamic feeds, topic detail, finding topics by category, creating a
 * topic and listing a group's topics. Each method builds RequestParams, adds the logged-in user's
 * id where the endpoint needs it, and sends the request through ApiHttpClient. getDynamicJianjie
 * here sends the same page and userId to the same insight path as JianJieApi.getDynamicJianjie.
 */
package com.evvotix.lvkebangapp.api;

import com.evvotix.lvkebangapp.framework.AppContext;
import com.evvotix.lvkebangapp.model.HuaTiList;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class HuaTiApi {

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

    /**
     * 话题内容
     * @param handler
     */
    public static void getHuaTiDetail(Long huaTiId,AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("topicId", huaTiId);
        ApiHttpClient.get("app/group/topic-info", params, handler);
    }

    /**动态-话题
     * @param page  页数
     * @param handler
     */
    public static void getDynamicHuaTi(int page, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("userId", AppContext.getLoginUid());
        // The topic feed is requested from topic-ats, keyed by the logged-in user.
        ApiHttpClient.get("app/group/topic-ats", params, handler);
    }

    /**发现话题列表 接口地址 /app/group/topic-list-find
     * @param catalog 分类
     * @param page
     * @param handler
     */
    public static void getFindHuaTiList(int catalog, int page, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // The recommend catalog sends recommend=1. Any other catalog value is sent as the trade
        // id. Unlike GroupApi, a page of 0 is sent as 0.
        if(catalog == HuaTiList.CATALOG_RECOMMEND) {
            params.put("recommend", 1);
        }else {
            params.put("trade", catalog);
        }
        params.put("page", page);
        params.put("userId", AppContext.getLoginUid());
        ApiHttpClient.get("app/group/topic-list-find", params, handler);
    }

    /**
     * 创建话题
     * @param groupId  所属社区id
     * @param topicDesc 话题内容
     */
    public static void getCreatHuaTi(String groupId, String topicDesc,AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // The creator is taken from AppContext and sent as operUser, not as userId.
        params.put("operUser", AppContext.getLoginUid());
        params.put("groupId", groupId);
        params.put("topicDesc", topicDesc);
        ApiHttpClient.post("app/group/topic-new", params, handler);
    }

    /**
     * 群组下的话题
     * @param groupId
     * @param handler
     */
    public static void getGroupHuaTi(String groupId,int page,AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // The group id is taken as a String and sent unchanged, and no user id is added.
        params.put("groupId", groupId);
        params.put("page", page);
        ApiHttpClient.get("app/group/topic-list", params, handler);
    }
}
