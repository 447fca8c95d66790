/*
 * Lists the groups of the user whose id comes from the host activity's intent. The base fragment
 * runs loading, paging and caching, and this class supplies its pieces: the adapter, a fixed cache
 * key prefix, the parser, the request and the tap action. Each request sends the user id and the
 * next page number. Tapping a row opens that group's detail screen.
 */
package com.evvotix.lvkebangapp.ui.ta.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.adapter.GroupListAdapter;
import com.evvotix.lvkebangapp.api.ApiHttpClient;
import com.evvotix.lvkebangapp.base.BaseRecycleViewFragment;
import com.evvotix.lvkebangapp.base.RecycleBaseAdapter;
import com.evvotix.lvkebangapp.model.Group;
import com.evvotix.lvkebangapp.model.GroupList;
import com.evvotix.lvkebangapp.model.ListEntity;
import com.evvotix.lvkebangapp.utils.FileUtils;
import com.evvotix.lvkebangapp.utils.StringUtils;
import com.evvotix.lvkebangapp.utils.UIHelper;
import com.loopj.android.http.RequestParams;

import java.io.InputStream;

public class TaGroupFragment extends BaseRecycleViewFragment implements IGetUserId {

    protected static final String TAG = TaGroupFragment.class.getSimpleName();
    private static final String CACHE_KEY_PREFIX = "group_list";

    private String userId = "";

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void initViews(View root) {
        super.initViews(root);
        Activity parentActivity = getActivity();
        // Routes touch interception to the activity's container view, and forwards scroll events
        // to the activity only when it implements the scroll callbacks.
        mRecycleView.setTouchInterceptionViewGroup((ViewGroup) parentActivity.findViewById(R.id.container));
        if (parentActivity instanceof ObservableScrollViewCallbacks) {
            mRecycleView.setScrollViewCallbacks((ObservableScrollViewCallbacks) parentActivity);
        }
        root.setBackground(getResources().getDrawable(R.color.white));
    }

    @Override
    protected boolean isNeedListDivider() {
        return false;
    }

    @Override
    protected RecycleBaseAdapter getListAdapter() {
        return new GroupListAdapter(getActivity());
    }

    @Override
    protected String getCacheKeyPrefix() {
        return CACHE_KEY_PREFIX;
    }

    @Override
    protected ListEntity parseList(InputStream is) throws Exception {
        // Reads the whole response stream into one string before parsing it as a group list.
        return GroupList.parseGroupList(FileUtils.readInStream(is));
    }

    @Override
    protected void sendRequestData() {
        RequestParams params = new RequestParams("userId", getUserId());
        // Pre-increments the shared page counter, so a counter at 0 sends page 1 and the next load
        // sends page 2.
        params.add("page", ++mCurrentPage + "");
        ApiHttpClient.post("app/group/group-my", params, getResponseHandler());
    }

    @Override
    protected void onItemClick(View view, int position) {
        // A null item at the tapped position is skipped, so no detail screen opens for it.
        Group data = (Group) mAdapter.getItem(position);
        if (data != null) {
            UIHelper.showGroupDetail(view.getContext(), data.getGroupId());
        }
    }

    @Override
    public String getUserId() {
        // Reads the intent extra only while the cached id is empty, then reuses the cached value
        // on later calls.
        if (StringUtils.isEmpty(userId))
            return userId = getActivity().getIntent().getStringExtra("userId");
        else
            return userId;
    }
}
