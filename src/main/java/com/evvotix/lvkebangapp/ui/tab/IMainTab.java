package com.evvotix.lvkebangapp.ui.tab;

import android.widget.LinearLayout;

/**
 * 首页接口
 */
public interface IMainTab {

    /**
     * 获取分页Layout
     *
     * @return pager&tab layout
     */
    LinearLayout getPagerWrapperLayout();

    /**
     * 获取Tab
     *
     * @return current tab
     */
    int getCurrentTab();

    /**
     * 获取ABarSize
     *
     * @return aBarSize
     */
    int getABarSize();

    /**
     * 获取SlidingTabLayout
     *
     * @return getSlidingTabLayout
     */
    SlidingTabLayout getSlidingTabLayout();
}
