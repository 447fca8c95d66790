/*
 * Shows a paged list of comment introductions for one blog, whose id comes from the host
 * activity's intent. BaseRecycleViewFragment drives loading and caching and calls the overridden
 * hooks. sendRequestData starts the request, parseList turns a network response into a
 * CommentList, and readList restores a cached one. initViews must run before any request, because
 * it sets mBlogId.
 */
package com.evvotix.lvkebangapp.ui.comment.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.adapter.CommentJianJieAdapter;
import com.evvotix.lvkebangapp.api.CommentApi;
import com.evvotix.lvkebangapp.base.BaseRecycleViewFragment;
import com.evvotix.lvkebangapp.base.RecycleBaseAdapter;
import com.evvotix.lvkebangapp.model.Comment;
import com.evvotix.lvkebangapp.model.CommentList;
import com.evvotix.lvkebangapp.model.ListEntity;
import com.evvotix.lvkebangapp.utils.FileUtils;

import java.io.InputStream;
import java.io.Serializable;

/**
 * 简介列表
 *
 */
public class CommentJianJieFragment extends BaseRecycleViewFragment {
    public static final String BUNDLE_KEY_ID = "BUNDLE_KEY_ID";

    protected static final String TAG = CommentJianJieFragment.class.getSimpleName();

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        Activity parentActivity = getActivity();
        // The host intent must carry the "BUNDLE_KEY_ARGS" bundle; if that bundle lacks the id
        // key, the blog id falls back to 0.
        mBlogId = parentActivity.getIntent().getBundleExtra("BUNDLE_KEY_ARGS").getLong(BUNDLE_KEY_ID, 0);
        ViewGroup container = (ViewGroup) parentActivity.findViewById(R.id.container);
        container.setBackgroundColor(Color.WHITE);
        // Touch events are shared with the activity's container view. Scroll events reach the
        // activity only when it implements ObservableScrollViewCallbacks.
        mRecycleView.setTouchInterceptionViewGroup(container);

        if (parentActivity instanceof ObservableScrollViewCallbacks) {
            mRecycleView.setScrollViewCallbacks((ObservableScrollViewCallbacks) parentActivity);
        }
    }

    @Override
    protected RecycleBaseAdapter getListAdapter() {
        return new CommentJianJieAdapter();
    }

    @Override
    protected boolean isNeedListDivider() {
        return false;
    }

    @Override
    protected String getCacheKeyPrefix() {
        return CACHE_KEY_PREFIX;
    }

    /**
     * The whole response stream is read into memory first and then parsed as a comment list.
     */
    @Override
    protected ListEntity parseList(InputStream is) throws Exception {
        return CommentList.parseCommentList(FileUtils.readInStream(is));
    }

    @Override
    protected ListEntity readList(Serializable seri) {
        // Cached data is expected to be the CommentList that parseList produced; any other type
        // throws ClassCastException here.
        return ((CommentList) seri);
    }

    @Override
    protected void sendRequestData() {
        // The page sent to the server is one past mCurrentPage; for example, an mCurrentPage of 0
        // requests page 1.
        CommentApi.commentJianJie(mCurrentPage + 1, mBlogId, getResponseHandler());
    }

    @Override
    public void onItemClick(View view, int position) {
        Comment comment = (Comment) mAdapter.getItem(position);
    }

    private static final String CACHE_KEY_PREFIX = "comment_jianjie_list";
    /**
     * Boxed Long that stays null until initViews assigns it, so sendRequestData depends on
     * initViews having run first.
     */
    private Long mBlogId;

}
