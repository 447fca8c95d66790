/*
 * Dynamic question list: reuses WenDaFragment with its own cache key prefix, requesting page
 * mCurrentPage + 1 from the dynamic question API.
 */
package com.evvotix.lvkebangapp.ui.dynamic.fargment;

import com.evvotix.lvkebangapp.api.WenDaApi;
import com.evvotix.lvkebangapp.ui.find.fragment.WenDaFragment;

/**
 * 动态-问答：首页的问答列表（{data,num} 形式），分页从第 1 页起
 */
public class DynameicWenDaFragment extends WenDaFragment {

    @Override
    protected String getCacheKeyPrefix() {
        return "dynamic_wenda_list";
    }

    @Override
    protected void sendRequestData() {
        WenDaApi.getDynamicWenDa(mCurrentPage + 1, getResponseHandler());
    }
}
