/*
 * Calls addTab once for each GroupTab constant, in declaration order, passing that constant's
 * title, class and catalog.
 */
package com.evvotix.lvkebangapp.ui.find.fragment;

import com.evvotix.lvkebangapp.ui.find.tab.GroupTab;

/** 发现 → 每个 GroupTab 一页. */
public class GroupViewPagerFragment extends BaseFindViewPagerFragment {

    @Override
    protected void addTabs() {
        for (GroupTab tab : GroupTab.values()) {
            addTab(tab.getTitle(), tab.getClz(), tab.getCatalog());
        }
    }
}
