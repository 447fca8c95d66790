/*
 * Lists the users the signed-in user follows, page by page, on top of BaseRecycleViewFragment,
 * which drives paging, caching and the response handler. sendRequestData asks UserApi for the
 * current page and advances mCurrentPage. parseList turns the reply into a UserList and drops it
 * when the pages loaded so far go beyond what the reported total allows. The cache is kept per
 * account, scrolling is passed to the parent activity when it takes scroll callbacks, and the list
 * refreshes on each resume.
 */
package com.evvotix.lvkebangapp.ui.my.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.adapter.AttentionAdapter;
import com.evvotix.lvkebangapp.api.UserApi;
import com.evvotix.lvkebangapp.base.BaseRecycleViewFragment;
import com.evvotix.lvkebangapp.base.RecycleBaseAdapter;
import com.evvotix.lvkebangapp.framework.AppConfig;
import com.evvotix.lvkebangapp.framework.AppContext;
import com.evvotix.lvkebangapp.model.ListEntity;
import com.evvotix.lvkebangapp.model.User;
import com.evvotix.lvkebangapp.model.UserList;
import com.evvotix.lvkebangapp.utils.FileUtils;
import com.evvotix.lvkebangapp.utils.UIHelper;

import java.io.InputStream;
import java.io.Serializable;

/**
 * 我关注的人列表展示
 */
public class AttentionFragment extends BaseRecycleViewFragment {
    protected static final String TAG = AttentionFragment.class.getSimpleName();

    /**
     * getCacheKeyPrefix puts the uid logged in now before it, so each account keeps its own
     * cached list.
     */
    private static final String CACHE_KEY_PREFIX = "_attention_list";

    @Override
    protected  void initViews(View view) {
        super.initViews(view);
        final Activity parentActivity = getActivity();
        // The activity's container view intercepts touches for the recycler view; the parent
        // layout must contain R.id.container.
        mRecycleView.setTouchInterceptionViewGroup((ViewGroup) parentActivity.findViewById(R.id.container));

        if (parentActivity instanceof ObservableScrollViewCallbacks) {
            mRecycleView.setScrollViewCallbacks((ObservableScrollViewCallbacks) parentActivity);
        }

    }

    @Override
    protected RecycleBaseAdapter getListAdapter() {
        return new AttentionAdapter();
    }

    @Override
    protected boolean isNeedListDivider() {
        return false;
    }

    @Override
    protected String getCacheKeyPrefix() {
        return AppContext.getLoginUid() + CACHE_KEY_PREFIX;
    }

    @Override
    protected ListEntity parseList(InputStream is) throws Exception {
        // max is how many records the pages so far cover, and listMax rounds the total up to whole
        // pages plus one page. With a page size of 20 and getNum 45, listMax = (45 / 20 + 1) * 20
        // = 60; page 3 gives max 60 and is kept, page 4 gives 80 and the list becomes null.
        final int max = mCurrentPage * AppConfig.LIST_COUNT_PER_PAGE;
        UserList list = UserList.parseUserList(FileUtils.readInStream(is));
        if (list != null) {
            final int listMax = (list.getNum() / AppConfig.LIST_COUNT_PER_PAGE + 1) * AppConfig.LIST_COUNT_PER_PAGE;
            // 根据当前加载到的页码和返回的总记录判断一次数据刷新的正确性
            // 分页比较用的number属性
            if (max > listMax) {
                list = null;
            }

        }

        return list;
    }

    @Override
    protected ListEntity readList(Serializable seri) {
        return (UserList) seri;
    }

    @Override
    protected void sendRequestData() {
        // Post-increment sends the current page and then advances the counter, so the next call
        // asks for the following page.
        UserApi.myAttentionUsers(mCurrentPage++, getResponseHandler());
    }

    @Override
    public void onItemClick(View view, int position) {
        User user = (User) mAdapter.getItem(position);
        if (user != null) {
            UIHelper.showTa(view.getContext(), user.getUserId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume shows follows changed on other screens when the user comes
        // back.
        refresh();
    }

}
