/*
 * Iterates JianJieTab.values() in declaration order and calls addTab with each constant's title,
 * class and catalog, one page per constant.
 */
package com.evvotix.lvkebangapp.ui.find.fragment;

import com.evvotix.lvkebangapp.ui.find.tab.JianJieTab;

/** 发现 → 每个 JianJieTab 一页. */
public class JianJieViewPagerFragment extends BaseFindViewPagerFragment {

    @Override
    protected void addTabs() {
        for (JianJieTab tab : JianJieTab.values()) {
            addTab(tab.getTitle(), tab.getClz(), tab.getCatalog());
        }
    }
}
