/*
 * Single shared helper that works out the current chat id from the logged-in user.
 */
package com.evvotix.lvkebangapp.controller;

import com.evvotix.lvkebangapp.framework.AppContext;
import com.evvotix.lvkebangapp.utils.StringUtils;

/**
 * 聊天帮助类
 */
public class HXSDKHelper {

    private static final HXSDKHelper INSTANCE = new HXSDKHelper();

    public static HXSDKHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 当前聊天id：聊天登录名，没有时为登录用户id
     */
    public String getHXId() {
        String name = AppContext.instance().getUserName();
        // Falls back to the login uid when the stored user name is null or empty.
        return StringUtils.isNotEmpty(name) ? name : AppContext.getLoginUid();
    }
}
