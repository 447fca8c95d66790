/*
 * Describes the six tabs for browsing groups by category. Each tab holds a position, a GroupList
 * catalog constant, a title string resource and the fragment class that shows it, which here is
 * always GroupFragment. Callers find a tab by its position through getTabByIdx and then read the
 * tab's catalog, title and fragment class.
 */
package com.evvotix.lvkebangapp.ui.find.tab;

import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.model.GroupList;
import com.evvotix.lvkebangapp.ui.find.fragment.GroupFragment;

public enum GroupTab {
	RECOMMEND(0, GroupList.CATALOG_RECOMMEND, R.string.frame_title_find_group_recommend, GroupFragment.class),
	NONGYE(1, GroupList.CATALOG_NONGYE, R.string.frame_title_find_group_nongye, GroupFragment.class),
	SHIPIN(2, GroupList.CATALOG_SHIPIN, R.string.frame_title_find_group_shipin, GroupFragment.class),
	SHENGWU(3, GroupList.CATALOG_SHENGWU, R.string.frame_title_find_group_shengwu, GroupFragment.class),
	JIANKANG(4, GroupList.CATALOG_JIANKANG, R.string.frame_title_find_group_jiankang, GroupFragment.class),
	HUANBAO(5, GroupList.CATALOG_HUANBAO, R.string.frame_title_find_group_huanbao, GroupFragment.class);

	private int idx;
	private Class<?> clz;
	private int title;
	private int catalog;

	GroupTab(int idx, int catalog, int title, Class<?> clz) {
		this.idx = idx;
		this.clz = clz;
		setCatalog(catalog);
		setTitle(title);
	}

	/**
	 * Scans the constants in declaration order and returns the first one whose idx matches. Any
	 * other index, such as 7 or -1, returns RECOMMEND and never null.
	 */
	public static GroupTab getTabByIdx(int idx) {
		for (GroupTab type : GroupTab.values()) {
			if (type.getIdx() == idx) {
				return type;
			}
		}
		return RECOMMEND;
	}

	public Class<?> getClz() {
		return clz;
	}

	/**
	 * Each constant is a single shared instance, so calling a setter changes that tab for every
	 * caller for the rest of the process.
	 */
	public void setClz(Class<?> clz) {
		this.clz = clz;
	}

	public int getIdx() {
		return idx;
	}

	public void setIdx(int idx) {
		this.idx = idx;
	}

	public int getTitle() {
		return title;
	}

	public void setTitle(int title) {
		this.title = title;
	}

	public int getCatalog() {
		return catalog;
	}

	public void setCatalog(int catalog) {
		this.catalog = catalog;
	}

}
