/*
 * Lists groups in a recycler view run by BaseRecycleViewFragment, which calls these hooks for the
 * adapter, cache key, parsing, cache restore and network request. sendRequestData advances
 * mCurrentPage before asking GroupApi, and parseList uses that same page number against the total
 * count in the response to decide whether the page lies past the end. Tapping a row opens that
 * group's detail screen.
 */
package com.evvotix.lvkebangapp.ui.find.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.api.GroupApi;
import com.evvotix.lvkebangapp.base.BaseRecycleViewFragment;
import com.evvotix.lvkebangapp.base.RecycleBaseAdapter;
import com.evvotix.lvkebangapp.framework.AppConfig;
import com.evvotix.lvkebangapp.model.Group;
import com.evvotix.lvkebangapp.model.GroupList;
import com.evvotix.lvkebangapp.model.ListEntity;
import com.evvotix.lvkebangapp.ui.find.adapter.GroupAdapter;
import com.evvotix.lvkebangapp.utils.FileUtils;
import com.evvotix.lvkebangapp.utils.UIHelper;

import java.io.InputStream;
import java.io.Serializable;

public class GroupFragment extends BaseRecycleViewFragment {
    protected static final String TAG = GroupFragment.class.getSimpleName();

    private static final String CACHE_KEY_PREFIX = "find_group_list";

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        final Activity parentActivity = getActivity();
        // The host activity must contain a view with id container, and getActivity must be
        // non-null. That view becomes the parent allowed to take over touches from the scrolling
        // list.
        mRecycleView.setTouchInterceptionViewGroup((ViewGroup) parentActivity.findViewById(R.id.container));
        // Scroll callbacks are wired only when the host implements ObservableScrollViewCallbacks,
        // so other hosts still work without them.
        if (parentActivity instanceof ObservableScrollViewCallbacks) {
            mRecycleView.setScrollViewCallbacks((ObservableScrollViewCallbacks) parentActivity);
        }
    }

    @Override
    protected RecycleBaseAdapter getListAdapter() {
        return new GroupAdapter(getActivity());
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
        // max is the number of items up to and including the current page.
        int max = mCurrentPage * AppConfig.LIST_COUNT_PER_PAGE;
        GroupList list = GroupList.parseGroupList(FileUtils.readInStream(is));
        if (list != null){
            // drop the page once it runs past the last page the total count allows
            int listMax = (list.getNum() / AppConfig.LIST_COUNT_PER_PAGE + 1) * AppConfig.LIST_COUNT_PER_PAGE;
            // Example with 20 per page: a total of 45 gives listMax (45/20+1)*20 = 60, so page 3
            // (max 60) is kept and page 4 (max 80) returns null. A total of 40 also gives 60
            // because of the +1.
            if (max > listMax){
                list = null;
            }
        } else{
            list = null;
        }
        return list;
    }

    @Override
    protected ListEntity readList(Serializable seri) {
        // The cast holds only if a GroupList was cached under this prefix.
        return (GroupList) seri;
    }

    @Override
    protected void sendRequestData() {
        // Pre-increment means the new page number is both sent and kept, so parseList's max
        // matches the requested page.
        GroupApi.getFindGroupList(mCatalog, ++mCurrentPage, getResponseHandler());
    }

    @Override
    public void onItemClick(View view, int position) {
        // A null item is ignored instead of opening a detail screen.
        Group item = (Group) mAdapter.getItem(position);
        if (item != null) {
            UIHelper.showGroupDetail(view.getContext(), item.getGroupId());
        }
    }
}
