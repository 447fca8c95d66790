package com.evvotix.lvkebangapp.ui;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.evvotix.lvkebangapp.base.BaseViewPagerAdapter;

/**
 * 带有ViewPager的fragment接口
 *
 */
public interface IPagerFragment {

    /**
     * 获取分页适配器
     */
    public BaseViewPagerAdapter getPagerAdapter();

    /**
     * 获取ViewPager
     */
    public ViewPager getViewPager();

    /**
     * 获取当前显示的Fragment
     */
    public Fragment getCurrentFragment();

}
