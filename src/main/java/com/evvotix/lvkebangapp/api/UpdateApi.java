/*
 * Posts an empty parameter set to the version endpoint and leaves reading the reply to the
 * caller's handler.
 */
package com.evvotix.lvkebangapp.api;

import com.evvotix.lvkebangapp.base.BaseApi;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class UpdateApi extends BaseApi {

    public static void checkUpdate(AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        ApiHttpClient.post("app/version", params, handler);
    }
}
