/*
 * Lists JianJie items using the BaseRecycleViewFragment hooks: a JianJieAdapter for rows, the
 * find_jianjie_list cache key, JianJieList parsing of the response, and a cast when restoring from
 * cache. Each request advances mCurrentPage and then asks JianJieApi for that page. A tap opens
 * the detail screen for the item's blog id.
 */
package com.evvotix.lvkebangapp.ui.find.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.api.JianJieApi;
import com.evvotix.lvkebangapp.base.BaseRecycleViewFragment;
import com.evvotix.lvkebangapp.base.RecycleBaseAdapter;
import com.evvotix.lvkebangapp.model.JianJie;
import com.evvotix.lvkebangapp.model.JianJieList;
import com.evvotix.lvkebangapp.model.ListEntity;
import com.evvotix.lvkebangapp.ui.find.adapter.JianJieAdapter;
import com.evvotix.lvkebangapp.utils.FileUtils;
import com.evvotix.lvkebangapp.utils.UIHelper;

import java.io.InputStream;
import java.io.Serializable;

public class JianJieFragment extends BaseRecycleViewFragment {
    protected static final String TAG = JianJieFragment.class.getSimpleName();

    private static final String CACHE_KEY_PREFIX = "find_jianjie_list";

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        final Activity parentActivity = getActivity();
        // This needs an attached activity that holds a container view; that view may intercept
        // touches the list would otherwise consume.
        mRecycleView.setTouchInterceptionViewGroup((ViewGroup) parentActivity.findViewById(R.id.container));
        // Scroll events reach the host only when it implements ObservableScrollViewCallbacks.
        if (parentActivity instanceof ObservableScrollViewCallbacks) {
            mRecycleView.setScrollViewCallbacks((ObservableScrollViewCallbacks) parentActivity);
        }
    }

    @Override
    protected RecycleBaseAdapter getListAdapter() {
        return new JianJieAdapter();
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
        // The response stream is read fully into text and then parsed; a parse failure propagates
        // as the declared Exception.
        return JianJieList.parseJianJieList(FileUtils.readInStream(is));
    }

    @Override
    protected ListEntity readList(Serializable seri) {
        // Cached data must be a JianJieList, or this cast throws.
        return (JianJieList) seri;
    }

    @Override
    protected void sendRequestData() {
        // The page is advanced first, so the value passed to the API is the page just requested.
        mCurrentPage++;
        JianJieApi.getFindJianJieList(mCatalog, mCurrentPage, getResponseHandler());
    }

    @Override
    public void onItemClick(View view, int position) {
        JianJie item = (JianJie) mAdapter.getItem(position);
        // A null item leaves the tap without effect.
        if (item != null) {
            UIHelper.showJianJieDetail(view.getContext(), item.getBlogId());
        }
    }
}
