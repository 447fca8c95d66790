/*
 * Lists the questions of the user whose id comes from the host activity's intent, reusing the
 * question list and only changing the request.
 */
package com.evvotix.lvkebangapp.ui.ta.fragment;

import com.evvotix.lvkebangapp.api.ApiHttpClient;
import com.evvotix.lvkebangapp.ui.dynamic.fargment.DynameicWenDaFragment;
import com.evvotix.lvkebangapp.utils.StringUtils;
import com.loopj.android.http.RequestParams;

public class TaQaFragment extends DynameicWenDaFragment implements IGetUserId {


    private String userId = "";

    @Override
    protected void sendRequestData() {
        RequestParams params = new RequestParams("userId", getUserId());
        // Pre-increments the page counter, so a counter at 0 requests page 1.
        params.add("page", ++mCurrentPage + "");
        ApiHttpClient.post("app/question/my", params, getResponseHandler());
    }

    @Override
    public String getUserId() {
        // Takes the id from the intent extra only while the cached value is empty.
        if (StringUtils.isEmpty(userId))
            return userId = getActivity().getIntent().getStringExtra("userId");
        else
            return userId;
    }
}
