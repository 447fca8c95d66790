/*
 * Dynamic insight list: reuses JianJieFragment, changing only its cache key prefix and page
 * request.
 */
package com.evvotix.lvkebangapp.ui.dynamic.fargment;

import com.evvotix.lvkebangapp.api.JianJieApi;
import com.evvotix.lvkebangapp.ui.find.fragment.JianJieFragment;

/**
 * 动态-见解：首页的见解列表（{data,num} 形式），分页从第 1 页起
 */
public class DynameicJianJieFragment extends JianJieFragment {

    @Override
    protected String getCacheKeyPrefix() {
        return "dynamic_jianjie_list";
    }

    @Override
    protected void sendRequestData() {
        // Requests page mCurrentPage + 1, e.g. 1 when it is 0.
        JianJieApi.getDynamicJianjie(mCurrentPage + 1, getResponseHandler());
    }
}
