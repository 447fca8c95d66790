/*
 * Replaces URLSpan's click handling. The URL is parsed by URLsUtils.parseURL, and each recognised
 * object type is routed to the matching UIHelper screen with the parsed id.
 */
package com.evvotix.lvkebangapp.widget;

import android.content.Context;
import android.text.style.URLSpan;
import android.view.View;

import com.evvotix.lvkebangapp.model.Urls;
import com.evvotix.lvkebangapp.utils.URLsUtils;
import com.evvotix.lvkebangapp.utils.UIHelper;

/**
 * 文字里的链接：本站的人、群组、话题、简介、问答地址在应用内打开，其余交给浏览器
 */
public class MyURLSpan extends URLSpan {

    public MyURLSpan(String url) {
        super(url);
    }

    @Override
    public void onClick(View widget) {
        Urls urls = URLsUtils.parseURL(getURL());
        // URLs that cannot be parsed, and URLs whose object id is 0, fall back to URLSpan's own
        // click, which opens the URL with an ACTION_VIEW intent.
        if (urls == null || urls.getObjId() == 0) {
            super.onClick(widget);
            return;
        }
        Context context = widget.getContext();
        long id = urls.getObjId();
        // An object type not listed here falls through with no action: neither an in-app screen
        // nor the fallback opens.
        switch (urls.getObjType()) {
            case Urls.URL_OBJ_TYPE_USER:
                UIHelper.showTa(context, String.valueOf(id));
                break;
            case Urls.URL_OBJ_TYPE_GROUP:
                UIHelper.showGroupDetail(context, String.valueOf(id));
                break;
            case Urls.URL_OBJ_TYPE_HUATI:
                UIHelper.showHuaTiDetail(context, id);
                break;
            case Urls.URL_OBJ_TYPE_JIANJIE:
                UIHelper.showJianJieDetail(context, id);
                break;
            case Urls.URL_OBJ_TYPE_WENDA:
                UIHelper.showWenDaDetail(context, id);
                break;
        }
    }
}
