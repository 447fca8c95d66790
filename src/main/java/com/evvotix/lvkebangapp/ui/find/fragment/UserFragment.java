/*
 * Lists users with the BaseRecycleViewFragment hooks: UserAdapter rows, the user_list cache key,
 * UserList parsing, and a cast on cache restore. Each request advances mCurrentPage before calling
 * UserApi with the new page, and a tap opens the user's page by user id through UIHelper.showTa.
 */
package com.evvotix.lvkebangapp.ui.find.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.api.UserApi;
import com.evvotix.lvkebangapp.base.BaseRecycleViewFragment;
import com.evvotix.lvkebangapp.base.RecycleBaseAdapter;
import com.evvotix.lvkebangapp.model.ListEntity;
import com.evvotix.lvkebangapp.model.User;
import com.evvotix.lvkebangapp.model.UserList;
import com.evvotix.lvkebangapp.ui.find.adapter.UserAdapter;
import com.evvotix.lvkebangapp.utils.FileUtils;
import com.evvotix.lvkebangapp.utils.UIHelper;

import java.io.InputStream;
import java.io.Serializable;

public class UserFragment extends BaseRecycleViewFragment {
    
    protected static final String TAG = UserFragment.class.getSimpleName();

    /**
     * Unlike the other find lists, this key has no find_ prefix, so its cache entries are kept
     * under user_list.
     */
    private static final String CACHE_KEY_PREFIX = "user_list";

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        final Activity parentActivity = getActivity();
        // A container view must exist in the host activity; it is allowed to take over touch
        // events from the list.
        mRecycleView.setTouchInterceptionViewGroup((ViewGroup) parentActivity.findViewById(R.id.container));
        // The host gets scroll callbacks only if it implements ObservableScrollViewCallbacks.
        if (parentActivity instanceof ObservableScrollViewCallbacks) {
            mRecycleView.setScrollViewCallbacks((ObservableScrollViewCallbacks) parentActivity);
        }
    }

    @Override
    protected RecycleBaseAdapter getListAdapter() {
        return new UserAdapter();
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
        // The full response is read as text before UserList parses it.
        return UserList.parseUserList(FileUtils.readInStream(is));
    }

    @Override
    protected ListEntity readList(Serializable seri) {
        // This succeeds only if a UserList was cached under this key.
        return (UserList) seri;
    }

    @Override
    protected void sendRequestData() {
    	// Incrementing before the call means the page sent and the page stored are the same
    	// number.
    	mCurrentPage++;
        UserApi.getFindUserList(mCatalog, mCurrentPage, getResponseHandler());
    }

    @Override
    public void onItemClick(View view, int position) {
        User item = (User) mAdapter.getItem(position);
        // The screen opens only when the adapter returns an item.
        if (item != null) {
            UIHelper.showTa(view.getContext(), item.getUserId());
        }
    }
}
