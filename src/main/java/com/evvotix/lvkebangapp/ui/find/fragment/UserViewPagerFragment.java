/*
 * Adds one page per PeopleTab constant, in declaration order, by handing each constant's title,
 * class and catalog to addTab.
 */
package com.evvotix.lvkebangapp.ui.find.fragment;

import com.evvotix.lvkebangapp.ui.find.tab.PeopleTab;

/** 发现 → 每个 PeopleTab 一页. */
public class UserViewPagerFragment extends BaseFindViewPagerFragment {

    @Override
    protected void addTabs() {
        for (PeopleTab tab : PeopleTab.values()) {
            addTab(tab.getTitle(), tab.getClz(), tab.getCatalog());
        }
    }
}
