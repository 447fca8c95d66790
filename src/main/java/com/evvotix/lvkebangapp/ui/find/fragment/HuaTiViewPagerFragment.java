/*
 * Builds the pager from HuaTiTab.values(), adding one page per constant in declaration order with
 * its title, class and catalog.
 */
package com.evvotix.lvkebangapp.ui.find.fragment;

import com.evvotix.lvkebangapp.ui.find.tab.HuaTiTab;

/** 发现 → 每个 HuaTiTab 一页. */
public class HuaTiViewPagerFragment extends BaseFindViewPagerFragment {

    @Override
    protected void addTabs() {
        for (HuaTiTab tab : HuaTiTab.values()) {
            addTab(tab.getTitle(), tab.getClz(), tab.getCatalog());
        }
    }
}
