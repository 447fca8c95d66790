/*
 * Question detail: loads a question by id into a WenDaDetail, shows its unescaped title, author
 * line and, when present, the description with links, and sends answers through the question
 * comment API.
 */
package com.evvotix.lvkebangapp.ui.detail.fragment;

import android.view.View;

import com.evvotix.lvkebangapp.api.CommentApi;
import com.evvotix.lvkebangapp.api.WenDaApi;
import com.evvotix.lvkebangapp.model.Entity;
import com.evvotix.lvkebangapp.model.WenDa;
import com.evvotix.lvkebangapp.model.WenDaDetail;
import com.evvotix.lvkebangapp.utils.FileUtils;
import com.evvotix.lvkebangapp.utils.SpannedUtils;
import com.evvotix.lvkebangapp.utils.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.InputStream;

/**
 * 问答详情：按 "wenda_id" 加载问题（{data, relevantNum}），显示回答并可回答
 */
public class WenDaDetailFragment extends ReplyDetailFragment {

    private static final String WENDA_CACHE_KEY = "wenda_";

    private WenDa mWenDa;

    // 回答时带上的问题标题
    private String mTitle;

    @Override
    protected String getIdKey() {
        return "wenda_id";
    }

    @Override
    protected String getCacheKey() {
        // One cache file per question id, e.g. id 7 gives "wenda_7".
        return WENDA_CACHE_KEY + mId;
    }

    @Override
    protected void sendRequestData() {
        WenDaApi.getWenDaDetail(mId, mHandler);
    }

    @Override
    protected Entity parseData(InputStream is) throws Exception {
        return WenDaDetail.parseWenDaDetail(FileUtils.readInStream(is));
    }

    @Override
    protected void executeOnLoadDataSuccess(Entity entity) {
        mWenDa = ((WenDaDetail) entity).getData();
        // The unescaped title is both displayed and kept for sendReply.
        mTitle = StringUtils.getContentUnescapeHtml(mWenDa.getQuestionTitle());
        mTvTitle.setText(mTitle);
        setAuthorLine(mWenDa.getUserName(), mWenDa.getAddTime());
        // An empty description leaves the content view's visibility as the layout set it.
        if (StringUtils.isNotEmpty(mWenDa.getQuestionDesc())) {
            mTvContent.setVisibility(View.VISIBLE);
            mTvContent.setText(SpannedUtils.getSpannableStringBuilder(getActivity(), mWenDa.getQuestionDesc()));
        }
    }

    @Override
    protected void sendReplyListRequest(int page, AsyncHttpResponseHandler handler) {
        CommentApi.commentWenDa(page, mId, handler);
    }

    @Override
    protected boolean sendReply(String content, AsyncHttpResponseHandler handler) {
        if (mWenDa == null) {
            return false;
        }
        // A null user id is passed on as null, not as the text "null"; an answer can only be sent
        // after the question has loaded because it needs that id and mTitle.
        CommentApi.replyWenDa(mId, mWenDa.getUserId() != null ? mWenDa.getUserId().toString() : null,
                mTitle, content, "0", handler);
        return true;
    }
}
