/*
 * Defines the six people tabs, each backed by UserFragment. A tab carries its position, a
 * PeopleList catalog constant and a title string resource. Callers turn a position into a tab with
 * getTabByIdx and use its catalog to choose which list to load.
 */
package com.evvotix.lvkebangapp.ui.find.tab;

import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.model.PeopleList;
import com.evvotix.lvkebangapp.ui.find.fragment.UserFragment;

public enum PeopleTab {
	RECOMMEND(0, PeopleList.CATALOG_RECOMMEND, R.string.frame_title_find_people_recommend, UserFragment.class),
	NONGYE(1, PeopleList.CATALOG_NONGYE, R.string.frame_title_find_people_nongye, UserFragment.class),
	SHIPIN(2, PeopleList.CATALOG_SHIPIN, R.string.frame_title_find_people_shipin, UserFragment.class),
	SHENGWU(3, PeopleList.CATALOG_SHENGWU, R.string.frame_title_find_people_shengwu, UserFragment.class),
	JIANKANG(4, PeopleList.CATALOG_JIANKANG, R.string.frame_title_find_people_jiankang, UserFragment.class),
	HUANBAO(5, PeopleList.CATALOG_HUANBAO, R.string.frame_title_find_people_huanbao, UserFragment.class);

	private int idx;
	private Class<?> clz;
	private int title;
	private int catalog;

	PeopleTab(int idx, int catalog, int title, Class<?> clz) {
		this.idx = idx;
		this.clz = clz;
		setCatalog(catalog);
		setTitle(title);
	}

	/**
	 * Returns the first constant in declaration order whose idx equals the argument. Positions
	 * outside 0–5, such as -1, yield RECOMMEND.
	 */
	public static PeopleTab getTabByIdx(int idx) {
		for (PeopleTab type : PeopleTab.values()) {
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
	 * Because enum constants are process-wide singletons, setting a field here alters the tab for
	 * all code that reads it afterwards.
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
