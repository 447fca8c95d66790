/*
 * Shows user search results in a paged recycler list, in the same way as the group search. A new
 * query either refreshes the list at once or, when no view exists yet, is kept and flagged so
 * requestDataIfViewCreated returns true. Requests go to UserApi with the query and next page;
 * replies are parsed into a UserList and cached under a key built from catalog and query. Tapping
 * a user opens that user's profile screen through UIHelper.showTa.
 */
package com.evvotix.lvkebangapp.ui.search.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.evvotix.lvkebangapp.api.UserApi;
import com.evvotix.lvkebangapp.base.BaseRecycleViewFragment;
import com.evvotix.lvkebangapp.base.RecycleBaseAdapter;
import com.evvotix.lvkebangapp.model.ListEntity;
import com.evvotix.lvkebangapp.model.User;
import com.evvotix.lvkebangapp.model.UserList;
import com.evvotix.lvkebangapp.ui.empty.EmptyLayout;
import com.evvotix.lvkebangapp.ui.search.adapter.SearchUserAdapter;
import com.evvotix.lvkebangapp.utils.FileUtils;
import com.evvotix.lvkebangapp.utils.UIHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;
import java.io.Serializable;

public class SearchUserFragment extends BaseRecycleViewFragment {
    private static final String CACHE_KEY_PREFIX = "search_user_list_";

    protected static final String TAG = SearchUserFragment.class.getSimpleName();

    private static final String SEARCH_SCREEN = "search_user_screen";
    /**
     * Only used to build the cache key; null when no arguments were passed.
     */
    private String mCatalog;//列表类型

    private String mSearch;
    /**
     * True once search ran before the view existed; it is never cleared here.
     */
    private boolean mRequestDataIfCreated = false;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            this.mCatalog = bundle.getString(BUNDLE_KEY_CATALOG);
        }
        // Applies to the host activity's window, so other fragments in that activity see the same
        // mode.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN|WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    public void search(String search) {
        this.mSearch = search;

        // Without the error layout the view is not ready, so only the flag is set and the query
        // waits.
        if (mErrorLayout != null) {
            // 显示加载中并刷新
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            mState = STATE_REFRESH;
            requestData(true);
        } else {
            mRequestDataIfCreated = true;
        }


    }

    @Override
    protected boolean isNeedListDivider() {
        return false;
    }

    @Override
    protected boolean requestDataIfViewCreated() {
        return mRequestDataIfCreated;
    }

    @Override
    protected RecycleBaseAdapter getListAdapter() {
        return new SearchUserAdapter();
    }

    @Override
    protected String getCacheKeyPrefix() {
        // Each catalog and query pair gets its own cache entry, e.g. "search_user_list_" + "2" +
        // "tom" gives "search_user_list_2tom".
        return CACHE_KEY_PREFIX + mCatalog+mSearch;
    }

    @Override
    protected ListEntity parseList(InputStream is) throws Exception {

        return UserList.parseUserList(FileUtils.readInStream(is));
    }

    @Override
    protected ListEntity readList(Serializable seri) {
        // A cached object of any other type fails with ClassCastException.
        return ((UserList) seri);
    }

    @Override
    protected void sendRequestData() {
        // Page numbers sent are one ahead of mCurrentPage: page 0 locally requests page 1.
        UserApi.getSearchUser(mSearch, mCurrentPage + 1,  getResponseHandler());

    }

    @Override
    public void onItemClick(View view, int pos) {
        User res = (User) mAdapter.getItem(pos);
        // A null item opens nothing.
        if (res != null) {
            UIHelper.showTa(view.getContext(), res.getUserId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(SEARCH_SCREEN); // 统计页面
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end must pair with the onPageStart call made in onResume.
        MobclickAgent.onPageEnd(SEARCH_SCREEN);
        MobclickAgent.onPause(getActivity());
    }
}
