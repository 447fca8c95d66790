/*
 * Lists the main screen's five tabs, each pairing a string resource id for its label with the
 * fragment class shown under it; callers read both through getTitle and getClz.
 */
package com.evvotix.lvkebangapp.ui;

import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.ui.dynamic.fargment.DynameicHuaTiFragment;
import com.evvotix.lvkebangapp.ui.dynamic.fargment.DynameicJianJieFragment;
import com.evvotix.lvkebangapp.ui.dynamic.fargment.DynameicWenDaFragment;
import com.evvotix.lvkebangapp.ui.find.fragment.FindViewPagerFragment;
import com.evvotix.lvkebangapp.ui.my.fragment.MyViewPagerFragment;

/**
 * 首页的 tab，顺序即 values() 的声明顺序；枚举名作为 tab 的 tag。
 */
public enum MainTab {

    HUATI(R.string.main_tab_huati, DynameicHuaTiFragment.class),
    JIANJIE(R.string.main_tab_jianjie, DynameicJianJieFragment.class),
    WENDA(R.string.main_tab_wenda, DynameicWenDaFragment.class),
    FIND(R.string.main_tab_find, FindViewPagerFragment.class),
    MY(R.string.main_tab_my, MyViewPagerFragment.class);

    /**
     * String resource id, not text; resolve it with getString before display.
     */
    private int title;
    /**
     * Fragment class for the tab, kept as a Class so the host can create it by name.
     */
    private Class<?> clz;

    public int getTitle() {
        return title;
    }

    public Class<?> getClz() {
        return clz;
    }

    MainTab(int title, Class<?> clz) {
        this.title = title;
        this.clz = clz;
    }
}
