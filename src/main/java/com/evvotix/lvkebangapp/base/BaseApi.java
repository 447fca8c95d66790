package com.evvotix.lvkebangapp.base;

import com.evvotix.lvkebangapp.framework.AppConfig;

/**
 * 接口类的基类
 */
public class BaseApi {

    // 默认每页数量
    public static final int DEF_PAGE_SIZE = AppConfig.LIST_COUNT_PER_PAGE;
}
