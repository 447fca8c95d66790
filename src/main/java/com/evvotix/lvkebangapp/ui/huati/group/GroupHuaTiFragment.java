/*
 * Shows the topics of one group in a paged recycler list built on the inherited list fragment,
 * which drives requests, caching and parsing through the overridden hooks. initViews takes the
 * group id from the activity intent and hooks the list's scrolling into the activity.
 * sendRequestData asks HuaTiApi for the next page of that group, parseList turns a network stream
 * into a HuaTiList, and readList restores one from cache. Tapping a row opens the topic's detail
 * screen.
 */
package com.evvotix.lvkebangapp.ui.huati.group;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.adapter.HuaTiAdapter;
import com.evvotix.lvkebangapp.api.HuaTiApi;
import com.evvotix.lvkebangapp.base.BaseRecycleViewFragment;
import com.evvotix.lvkebangapp.base.RecycleBaseAdapter;
import com.evvotix.lvkebangapp.model.HuaTi;
import com.evvotix.lvkebangapp.model.HuaTiList;
import com.evvotix.lvkebangapp.model.ListEntity;
import com.evvotix.lvkebangapp.utils.FileUtils;
import com.evvotix.lvkebangapp.utils.UIHelper;

import java.io.InputStream;
import java.io.Serializable;

public class GroupHuaTiFragment extends BaseRecycleViewFragment {

    protected static final String TAG = GroupHuaTiFragment.class.getSimpleName();

    public static final String BUNDLE_KEY_ID = "BUNDLE_KEY_ID";

    private static final String CACHE_KEY_PREFIX = "group_huati_list";

    private String mGroupId;

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        Activity parentAty = getActivity();
        // The launching intent must carry a bundle under "BUNDLE_KEY_ARGS"; if it does not, args
        // is null and reading the group id throws.
        Bundle args = parentAty.getIntent().getBundleExtra("BUNDLE_KEY_ARGS");
        mGroupId = args.getString(BUNDLE_KEY_ID);

        // Touch interception is routed through the activity's container view so the scrollable
        // list and its parent can share gestures.
        mRecycleView.setTouchInterceptionViewGroup((ViewGroup) parentAty
                .findViewById(R.id.container));

        // Scroll callbacks are attached only when the hosting activity implements them; otherwise
        // the list scrolls without notifying it.
        if (parentAty instanceof ObservableScrollViewCallbacks) {
            mRecycleView.setScrollViewCallbacks((ObservableScrollViewCallbacks) parentAty);
        }
    }

    @Override
    protected RecycleBaseAdapter getListAdapter() {
        return new HuaTiAdapter();
    }

    @Override
    protected boolean isNeedListDivider() {
        return false;
    }

    @Override
    protected String getCacheKeyPrefix() {
        return CACHE_KEY_PREFIX;
    }

    @Override
    protected ListEntity parseList(InputStream is) throws Exception {
        return HuaTiList.parseTempHuaTiList(FileUtils.readInStream(is));
    }

    @Override
    protected ListEntity readList(Serializable seri) {
        // The cached object is assumed to be the HuaTiList written earlier under this prefix; any
        // other type fails the cast.
        return (HuaTiList) seri;
    }

    @Override
    protected void sendRequestData() {
        // The request asks for the page after the current one, e.g. mCurrentPage 0 requests page
        // 1.
        HuaTiApi.getGroupHuaTi(mGroupId, mCurrentPage + 1, getResponseHandler());
    }

    @Override
    public void onItemClick(View view, int position) {
        HuaTi huaTi = (HuaTi) mAdapter.getItem(position);
        // A null item, such as a position without data, opens nothing.
        if (huaTi != null) {
            UIHelper.showHuaTiDetail(view.getContext(), huaTi.getTopicId());
        }
    }

}
