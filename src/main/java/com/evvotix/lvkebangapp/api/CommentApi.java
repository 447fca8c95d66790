/*
 * Builds reply and reply-list requests for three content kinds, insights, questions and group
 * topics, and posts each through ApiHttpClient. Each endpoint has its own parameter names, so the
 * same idea (the item id, the replied-to user, the reply text) goes under a different key per
 * method. Reply calls add the logged-in user's id from AppContext. List calls take only a page
 * number and the item id.
 */
package com.evvotix.lvkebangapp.api;

import com.evvotix.lvkebangapp.framework.AppContext;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class CommentApi {

    /**
     * 回复观点
     * @param blogId
     * @param toUser 被回复人的userID
     * @param blogTitle 被回复评论的标题
     * @param replyContent 回复内容
     * @param handler
     */
    public static void replyJianJie(Long blogId,String toUser,String blogTitle,String replyContent,
                                    AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // The insight reply endpoint expects the item id under blogId and the replied-to user
        // under toUser.
        params.put("blogId", blogId);
        params.put("userId", AppContext.getLoginUid());
        params.put("toUser", toUser);
        params.put("replyContent", replyContent);
        // The title is sent under the key title, not blogTitle.
        params.put("title",blogTitle);
        ApiHttpClient.post("app/insight/reply", params, handler);
    }

    /**
     * 回复问答
     * @param wendaId
     * @param questionUser 被回复人的userID
     * @param title 被回复评论的标题
     * @param replyContent 回复内容
     * @param level 回复评论的等级（未使用，固定传 0）
     * @param handler
     */
    public static void replyWenDa(Long wendaId, String questionUser,String title,String replyContent,
                                  String level, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // The question endpoints use questionId for the item and content, not replyContent, for
        // the text.
        params.put("questionId", wendaId);
        params.put("userId", AppContext.getLoginUid());
        params.put("questionUser", questionUser);
        params.put("content", replyContent);
        params.put("title", title);
        params.put("level", 0);
        ApiHttpClient.post("app/question/reply", params, handler);
    }

    /**
     * 回复话题
     * @param topicId
     * @param replyContent 回复内容
     * @param operUser 被回复人的userID
     * @param handler
     */
    public static void replyHuaTi(Long topicId, String replyContent,Long operUser, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("userId", AppContext.getLoginUid());
        // The topic id goes under commonId and the replied-to user under topicUser. The matching
        // list call, commentHuaTi, uses topicId instead.
        params.put("commonId", topicId);
        params.put("replyContent", replyContent);
        params.put("topicUser", operUser);
        ApiHttpClient.post("app/group/topic-reply", params, handler);
    }

    /**评论列表 **/
    public static void commentJianJie(int page, Long blogId,AsyncHttpResponseHandler handler) {
        // The page is passed through unchanged. Unlike GroupApi.getFindGroupList, a page of 0 is
        // not mapped to 1 here.
        RequestParams params = new RequestParams();
        params.put("blogId", blogId);
        params.put("page", page);
        ApiHttpClient.post("app/insight/replies", params, handler);
    }

    /**评论列表 **/
    public static void commentWenDa(int page, Long wenDaId, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("questionId", wenDaId);
        params.put("page", page);
        ApiHttpClient.post("app/question/replies", params, handler);
    }

    /**评论列表 **/
    public static void commentHuaTi(int page, Long huaTiId, AsyncHttpResponseHandler handler) {
        // This is the only list call in this class whose item key, topicId, differs from the key
        // its reply call uses.
        RequestParams params = new RequestParams();
        params.put("topicId", huaTiId);
        params.put("page", page);
        ApiHttpClient.post("app/group/topic-reply-list", params, handler);
    }
}
