/*
 * Lists WenDa items with the BaseRecycleViewFragment hooks: WenDaAdapter rows, the find_wenda_list
 * cache key, WenDaList parsing, and a cast on cache restore. The request asks WenDaApi for the
 * page after mCurrentPage but leaves the field itself unchanged. A tap opens the detail screen for
 * the item's question id.
 */
package com.evvotix.lvkebangapp.ui.find.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.api.WenDaApi;
import com.evvotix.lvkebangapp.base.BaseRecycleViewFragment;
import com.evvotix.lvkebangapp.base.RecycleBaseAdapter;
import com.evvotix.lvkebangapp.model.ListEntity;
import com.evvotix.lvkebangapp.model.WenDa;
import com.evvotix.lvkebangapp.model.WenDaList;
import com.evvotix.lvkebangapp.ui.find.adapter.WenDaAdapter;
import com.evvotix.lvkebangapp.utils.FileUtils;
import com.evvotix.lvkebangapp.utils.UIHelper;

import java.io.InputStream;
import java.io.Serializable;

public class WenDaFragment extends BaseRecycleViewFragment {
    protected static final String TAG = WenDaFragment.class.getSimpleName();

    private static final String CACHE_KEY_PREFIX = "find_wenda_list";

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        final Activity parentActivity = getActivity();
        // This depends on an attached activity that has a container view, which may intercept the
        // list's touch events.
        mRecycleView.setTouchInterceptionViewGroup((ViewGroup) parentActivity.findViewById(R.id.container));
        // Hosts that don't implement ObservableScrollViewCallbacks simply get no scroll events.
        if (parentActivity instanceof ObservableScrollViewCallbacks) {
            mRecycleView.setScrollViewCallbacks((ObservableScrollViewCallbacks) parentActivity);
        }
    }

    @Override
    protected RecycleBaseAdapter getListAdapter() {
        return new WenDaAdapter();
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
        // The response is read fully into a string; the parsed list or null goes back to the base
        // class.
        return WenDaList.parseWenDaList(FileUtils.readInStream(is));
    }

    @Override
    protected ListEntity readList(Serializable seri) {
        // Restoring the cache works only if a WenDaList was stored under this prefix.
        return (WenDaList) seri;
    }

    @Override
    protected void sendRequestData() {
        // The request uses mCurrentPage + 1, so with mCurrentPage at 0 page 1 is requested and the
        // field stays 0.
        WenDaApi.getFindWenDaList(mCatalog, mCurrentPage + 1, getResponseHandler());
    }

    @Override
    public void onItemClick(View view, int position) {
        WenDa item = (WenDa) mAdapter.getItem(position);
        // Nothing opens when no item exists at the tapped position.
        if (item != null) {
            UIHelper.showWenDaDetail(view.getContext(), item.getQuestionId());
        }
    }
}
