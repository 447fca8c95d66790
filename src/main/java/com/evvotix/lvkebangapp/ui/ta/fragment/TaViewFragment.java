/*
 * Lists the insights of the user whose id comes from the host activity's intent, reusing the
 * insight list and only changing the request.
 */
package com.evvotix.lvkebangapp.ui.ta.fragment;

import com.evvotix.lvkebangapp.api.ApiHttpClient;
import com.evvotix.lvkebangapp.ui.dynamic.fargment.DynameicJianJieFragment;
import com.evvotix.lvkebangapp.utils.StringUtils;
import com.loopj.android.http.RequestParams;

public class TaViewFragment extends DynameicJianJieFragment implements IGetUserId {

    @Override
    protected void sendRequestData() {
        RequestParams params = new RequestParams("userId", getUserId());
        // Pre-increments the page counter, so a counter at 0 requests page 1.
        params.add("page", ++mCurrentPage + "");
        ApiHttpClient.post("app/insight/my", params, getResponseHandler());
    }

    private String userId = "";

    @Override
    public String getUserId() {
        // Takes the id from the intent extra only while the cached value is empty.
        if (StringUtils.isEmpty(userId))
            return userId = getActivity().getIntent().getStringExtra("userId");
        else
            return userId;
    }
}
