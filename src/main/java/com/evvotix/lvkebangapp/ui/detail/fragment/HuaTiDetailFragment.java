/*
 * Topic detail: loads one topic by id, wraps it for the shared detail flow, shows its description
 * as the title with the owner and time line, and routes reply listing and posting to the topic
 * comment API.
 */
package com.evvotix.lvkebangapp.ui.detail.fragment;

import android.view.View;

import com.evvotix.lvkebangapp.api.CommentApi;
import com.evvotix.lvkebangapp.api.HuaTiApi;
import com.evvotix.lvkebangapp.model.Entity;
import com.evvotix.lvkebangapp.model.HuaTi;
import com.evvotix.lvkebangapp.model.HuaTiList;
import com.evvotix.lvkebangapp.utils.FileUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.InputStream;

/**
 * 话题详情：按 "huati_id" 加载话题（app/group/topic-info 返回单个 HuaTi），显示回复并可回复
 */
public class HuaTiDetailFragment extends ReplyDetailFragment {

    private static final String HUATI_CACHE_KEY = "huati_";

    private HuaTi mHuaTi;

    @Override
    protected String getIdKey() {
        return "huati_id";
    }

    @Override
    protected String getCacheKey() {
        // One cache file per topic id, e.g. id 7 gives "huati_7".
        return HUATI_CACHE_KEY + mId;
    }

    @Override
    protected void sendRequestData() {
        HuaTiApi.getHuaTiDetail(mId, mHandler);
    }

    /** HuaTi 不是 Entity，装进只有一项的 HuaTiList 交给 executeOnLoadDataSuccess */
    @Override
    protected Entity parseData(InputStream is) throws Exception {
        HuaTi huaTi = HuaTi.parse(FileUtils.readInStream(is).getBytes("UTF-8"));
        // A null result reaches executeOnLoadDataSuccess as null, where the cast and get throw;
        // BaseDetailFragment catches that and falls back to the cache.
        if (huaTi == null) {
            return null;
        }
        HuaTiList list = new HuaTiList();
        list.getListObject().add(huaTi);
        return list;
    }

    @Override
    protected void executeOnLoadDataSuccess(Entity entity) {
        mHuaTi = ((HuaTiList) entity).getListObject().get(0);
        mTvTitle.setText(mHuaTi.getTopicDesc());
        setAuthorLine(mHuaTi.getOwnerName(), mHuaTi.getAddTime());
        // Only the description is shown, as the title, so the content view is hidden.
        mTvContent.setVisibility(View.GONE);
    }

    @Override
    protected void sendReplyListRequest(int page, AsyncHttpResponseHandler handler) {
        CommentApi.commentHuaTi(page, mId, handler);
    }

    @Override
    protected boolean sendReply(String content, AsyncHttpResponseHandler handler) {
        if (mHuaTi == null) {
            return false;
        }
        // Needs the loaded topic because the reply carries its getOperUser value.
        CommentApi.replyHuaTi(mId, content, mHuaTi.getOperUser(), handler);
        return true;
    }
}
