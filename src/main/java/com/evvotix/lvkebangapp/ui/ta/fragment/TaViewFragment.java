package com.evvotix.lvkebangapp.ui.ta.fragment;

import com.evvotix.lvkebangapp.api.ApiHttpClient;
import com.evvotix.lvkebangapp.ui.dynamic.fargment.DynameicJianJieFragment;
import com.evvotix.lvkebangapp.utils.StringUtils;
import com.loopj.android.http.RequestParams;

public class TaViewFragment extends DynameicJianJieFragment implements IGetUserId {

    @Override
    protected void sendRequestData() {
        RequestParams params = new RequestParams("userId", getUserId());
        // mCurrentPage is advanced before sending, so each call asks for the next page. For
        // example, 0 becomes 1 and page=1 is sent.
        params.add("page", ++mCurrentPage + "");
        ApiHttpClient.post("app/insight/my", params, getResponseHandler());
    }

    private String userId = "";

    @Override
    public String getUserId() {
        // Reads the "userId" intent extra on first use and caches it. The intent is read again
        // while the cached value is empty or null.
        if (StringUtils.isEmpty(userId))
            return userId = getActivity().getIntent().getStringExtra("userId");
        else
            return userId;
    }
}
