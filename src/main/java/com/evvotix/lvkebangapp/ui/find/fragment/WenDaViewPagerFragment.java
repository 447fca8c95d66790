/*
 * Walks WenDaTab.values() in declaration order and passes each constant's title, class and catalog
 * to addTab, one page each.
 */
package com.evvotix.lvkebangapp.ui.find.fragment;

import com.evvotix.lvkebangapp.ui.find.tab.WenDaTab;

/** 发现 → 每个 WenDaTab 一页. */
public class WenDaViewPagerFragment extends BaseFindViewPagerFragment {

    @Override
    protected void addTabs() {
        for (WenDaTab tab : WenDaTab.values()) {
            addTab(tab.getTitle(), tab.getClz(), tab.getCatalog());
        }
    }
}
