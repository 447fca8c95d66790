/*
 * Shows a paged list of users fetched through UserApi.myFansUsers and cached per signed-in user,
 * on top of BaseRecycleViewFragment. sendRequestData asks for the page after mCurrentPage without
 * changing the counter, and parseList returns the parsed UserList as is. A tap opens that user's
 * page, and scrolling is passed to the parent activity when it takes scroll callbacks.
 */
package com.evvotix.lvkebangapp.ui.my.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.adapter.FansAdapter;
import com.evvotix.lvkebangapp.api.UserApi;
import com.evvotix.lvkebangapp.base.BaseRecycleViewFragment;
import com.evvotix.lvkebangapp.base.RecycleBaseAdapter;
import com.evvotix.lvkebangapp.framework.AppContext;
import com.evvotix.lvkebangapp.model.ListEntity;
import com.evvotix.lvkebangapp.model.User;
import com.evvotix.lvkebangapp.model.UserList;
import com.evvotix.lvkebangapp.utils.FileUtils;
import com.evvotix.lvkebangapp.utils.UIHelper;

import java.io.InputStream;
import java.io.Serializable;

/**
 * 我的动态
 */
public class MyDynameicFragment extends BaseRecycleViewFragment {
    protected static final String TAG = MyDynameicFragment.class.getSimpleName();

    private static final String CACHE_KEY_PREFIX = "mydynameic_list";

    @Override
    protected  void initViews(View view) {
        super.initViews(view);
        final Activity parentActivity = getActivity();
        // The parent layout must contain R.id.container, which takes over touch interception for
        // the list.
        mRecycleView.setTouchInterceptionViewGroup((ViewGroup) parentActivity.findViewById(R.id.container));

        if (parentActivity instanceof ObservableScrollViewCallbacks) {
            mRecycleView.setScrollViewCallbacks((ObservableScrollViewCallbacks) parentActivity);
        }

    }

    @Override
    protected RecycleBaseAdapter getListAdapter() {
        return new FansAdapter();
    }

    @Override
    protected boolean isNeedListDivider() {
        return false;
    }

    @Override
    protected String getCacheKeyPrefix() {
        // The uid and an underscore go before the prefix, so uid 42 gives "42_mydynameic_list" and
        // accounts do not share cached data.
        return AppContext.getLoginUid() + "_" + CACHE_KEY_PREFIX;
    }

    @Override
    protected ListEntity parseList(InputStream is) throws Exception {
        // No page-count check is made here; whatever the reply parses to is handed back.
        return UserList.parseUserList(FileUtils.readInStream(is));
    }

    @Override
    protected ListEntity readList(Serializable seri) {
        return (UserList) seri;
    }

    @Override
    protected void sendRequestData() {
        // mCurrentPage + 1 is sent, and the counter itself is left unchanged by this call.
        UserApi.myFansUsers(mCurrentPage + 1, getResponseHandler());
    }

    @Override
    public void onItemClick(View mBtnAns, int position) {
        // The User at the tapped position supplies the id for the user page.
        User user = (User) mAdapter.getItem(position);
        UIHelper.showTa(mBtnAns.getContext(), user.getUserId());
    }
}
