/*
 * Shows group search results in a paged recycler list. search stores the query and either starts a
 * refresh at once or, before the view exists, sets a flag that requestDataIfViewCreated reports.
 * Each request sends the query and next page number to GroupApi. Responses are parsed into a
 * GroupList, cached entries are cast back to one, and the cache key combines catalog and query.
 * Tapping a row opens that group's detail page, and resume and pause report the page to Umeng
 * analytics.
 */
package com.evvotix.lvkebangapp.ui.search.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.evvotix.lvkebangapp.api.GroupApi;
import com.evvotix.lvkebangapp.base.BaseRecycleViewFragment;
import com.evvotix.lvkebangapp.base.RecycleBaseAdapter;
import com.evvotix.lvkebangapp.model.Group;
import com.evvotix.lvkebangapp.model.GroupList;
import com.evvotix.lvkebangapp.model.ListEntity;
import com.evvotix.lvkebangapp.ui.empty.EmptyLayout;
import com.evvotix.lvkebangapp.ui.search.adapter.SearchGroupAdapter;
import com.evvotix.lvkebangapp.utils.FileUtils;
import com.evvotix.lvkebangapp.utils.UIHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;
import java.io.Serializable;

public class SearchGroupFragment extends BaseRecycleViewFragment {
    private static final String CACHE_KEY_PREFIX = "search_group_list_";
    private static final String SEARCH_SCREEN = "search_group_screen";

    protected static final String TAG = SearchGroupFragment.class.getSimpleName();

    /**
     * Read from the BUNDLE_KEY_CATALOG argument; here it only takes part in the cache key.
     */
    private String mCatalog;//列表类型

    /**
     * Set by search when the error layout does not exist yet, deferring the request; nothing here
     * resets it.
     */
    private boolean mRequestDataIfCreated = false;

    private String mSearch;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            this.mCatalog = bundle.getString(BUNDLE_KEY_CATALOG);
        }
        // Changes the mode of the whole host activity window: pan instead of resize, and keep the
        // keyboard hidden on entry.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN|WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    public void search(String search) {
        this.mSearch = search;

        // A null mErrorLayout means no view yet, so the refresh cannot be shown or started here.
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
    protected boolean requestDataIfViewCreated() {
        return mRequestDataIfCreated;
    }

    @Override
    protected RecycleBaseAdapter getListAdapter() {
        return new SearchGroupAdapter(getActivity());
    }

    @Override
    protected String getCacheKeyPrefix() {
        // Null parts concatenate as "null": catalog "1" and query "law" give
        // "search_group_list_1law", no catalog gives "search_group_list_nulllaw".
        return CACHE_KEY_PREFIX + mCatalog+mSearch;
    }

    @Override
    protected ListEntity parseList(InputStream is) throws Exception {

        return GroupList.parseGroupList(FileUtils.readInStream(is));
    }

    @Override
    protected ListEntity readList(Serializable seri) {
        // Throws ClassCastException if the cached object is not a GroupList.
        return ((GroupList) seri);
    }

    @Override
    protected void sendRequestData() {
        // The API receives mCurrentPage + 1, so a current page of 0 requests page 1.
        GroupApi.getSearchGroup(mSearch, mCurrentPage + 1,  getResponseHandler());

    }

    @Override
    protected boolean isNeedListDivider() {
        return false;
    }
    @Override
    public void onItemClick(View view, int pos) {
        Group res = (Group) mAdapter.getItem(pos);
        if (res != null) {
            UIHelper.showGroupDetail(view.getContext(), res.getGroupId());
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
        // Uses the same page name as onPageStart in onResume so the analytics page visit is
        // closed.
        MobclickAgent.onPageEnd(SEARCH_SCREEN);
        MobclickAgent.onPause(getActivity());
    }
}
