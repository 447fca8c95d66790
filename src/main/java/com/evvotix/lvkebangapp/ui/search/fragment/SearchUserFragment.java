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
    private String mCatalog;//列表类型

    private String mSearch;
    private boolean mRquestDataIfCreated = false;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            this.mCatalog = bundle.getString("BUNDLE_KEY_CATALOG");
        }
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN|WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Starts a new search. Before the view exists (mErrorLayout is null), it only sets the flag
     * read by requestDataIfViewCreated, so the query runs after creation.
     */
    public void search(String search) {
        this.mSearch = search;

        if (mErrorLayout != null) {
            // 显示加载中并刷新
            mErrorLayout.setErrorType(2);
            // Show the loading state and clear the list before requesting the first page of the
            // new term.
            mState = 1;
            requestData(true);
        } else {
            mRquestDataIfCreated = true;
        }


    }

    @Override
    protected boolean isNeedListDivider() {
        return false;
    }

    @Override
    protected boolean requestDataIfViewCreated() {
        return mRquestDataIfCreated;
    }

    @Override
    protected RecycleBaseAdapter getListAdapter() {
        return new SearchUserAdapter();
    }

    @Override
    protected String getCacheKeyPrefix() {
        // The catalog and term are both in the key, so results for different terms do not share a
        // cache entry. Null values become "null".
        return CACHE_KEY_PREFIX + mCatalog+mSearch;
    }

    @Override
    protected ListEntity parseList(InputStream is) throws Exception {

        UserList list = UserList.parseUserList(FileUtils.readInStream(is));
        return list;
    }

    @Override
    protected ListEntity readList(Serializable seri) {
        // The cached object must be a UserList, or this cast fails.
        return ((UserList) seri);
    }

    @Override
    protected void sendRequestData() {
        // The page sent is mCurrentPage + 1. For example, 0 becomes 1.
        UserApi.getSearchUser(mSearch, mCurrentPage + 1,  getResponseHandler());

    }

    @Override
    public void onItemClick(View view, int pos) {
        User res = (User) mAdapter.getItem(pos);
        // A null item is ignored and no user page is opened.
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
        MobclickAgent.onPageEnd(SEARCH_SCREEN);
        MobclickAgent.onPause(getActivity());
    }
}
