/*
 * Dynamic topic list: the HuaTiFragment list with its own cache key prefix, a topic-list parser
 * and the dynamic topic request.
 */
package com.evvotix.lvkebangapp.ui.dynamic.fargment;

import com.evvotix.lvkebangapp.api.HuaTiApi;
import com.evvotix.lvkebangapp.model.HuaTiList;
import com.evvotix.lvkebangapp.model.ListEntity;
import com.evvotix.lvkebangapp.ui.find.fragment.HuaTiFragment;
import com.evvotix.lvkebangapp.utils.FileUtils;

import java.io.InputStream;

/**
 * 动态-话题：首页的话题列表（{data,num} 形式），分页从第 1 页起
 */
public class DynameicHuaTiFragment extends HuaTiFragment {

    @Override
    protected String getCacheKeyPrefix() {
        return "dynamic_huati_list";
    }

    @Override
    protected ListEntity parseList(InputStream is) throws Exception {
        return HuaTiList.parseHuaTiList(FileUtils.readInStream(is));
    }

    @Override
    protected void sendRequestData() {
        // The requested page is one past mCurrentPage, e.g. mCurrentPage 0 asks for page 1.
        HuaTiApi.getDynamicHuaTi(mCurrentPage + 1, getResponseHandler());
    }
}
