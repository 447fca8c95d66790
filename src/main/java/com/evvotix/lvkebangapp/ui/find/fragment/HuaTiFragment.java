/*
 * Lists HuaTi items with the shared BaseRecycleViewFragment machinery. It supplies a HuaTiAdapter,
 * the find_huati_list cache key, and parsing through HuaTiList.parseTempHuaTiList. A tap opens the
 * detail screen for the item's topic id. This class sends mCurrentPage to HuaTiApi as it stands
 * and never changes it.
 */
package com.evvotix.lvkebangapp.ui.find.fragment;

import android.app.Activity;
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

public class HuaTiFragment extends BaseRecycleViewFragment {
    
    protected static final String TAG = HuaTiFragment.class.getSimpleName();

    private static final String CACHE_KEY_PREFIX = "find_huati_list";

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        final Activity parentActivity = getActivity();
        // The host activity must have a container view, which is given the right to intercept
        // touches from this list; a missing activity or view fails here.
        mRecycleView.setTouchInterceptionViewGroup((ViewGroup) parentActivity.findViewById(R.id.container));
        // Only hosts implementing ObservableScrollViewCallbacks receive the list's scroll events.
        if (parentActivity instanceof ObservableScrollViewCallbacks) {
            mRecycleView.setScrollViewCallbacks((ObservableScrollViewCallbacks) parentActivity);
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
        // The whole stream is read into text first, and the parser's result, null included, goes
        // straight back to the base class.
        return HuaTiList.parseTempHuaTiList(FileUtils.readInStream(is));
    }

    @Override
    protected ListEntity readList(Serializable seri) {
        // Restoring from cache relies on a HuaTiList having been stored under this prefix.
        return (HuaTiList) seri;
    }

    @Override
    protected void sendRequestData() {
        // The page number is read here but not advanced.
        HuaTiApi.getFindHuaTiList(mCatalog, mCurrentPage, getResponseHandler());
    }

    @Override
    public void onItemClick(View view, int position) {
        // A tap on a position with no item does nothing.
        HuaTi item = (HuaTi) mAdapter.getItem(position);
        if (item != null) {
            UIHelper.showHuaTiDetail(view.getContext(), item.getTopicId());
        }
    }
}
