/*
 * Describes the six question-and-answer tabs shown by WenDaFragment. Each tab links a position, a
 * WenDaList catalog constant and a title resource taken from the find-people strings. getTabByIdx
 * resolves a position to its tab, and the getters feed the catalog and title to the page that
 * builds it.
 */
package com.evvotix.lvkebangapp.ui.find.tab;

import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.model.WenDaList;
import com.evvotix.lvkebangapp.ui.find.fragment.WenDaFragment;

public enum WenDaTab {
	RECOMMEND(0, WenDaList.CATALOG_RECOMMEND, R.string.frame_title_find_people_recommend, WenDaFragment.class),
	NONGYE(1, WenDaList.CATALOG_NONGYE, R.string.frame_title_find_people_nongye, WenDaFragment.class),
	SHIPIN(2, WenDaList.CATALOG_SHIPIN, R.string.frame_title_find_people_shipin, WenDaFragment.class),
	SHENGWU(3, WenDaList.CATALOG_SHENGWU, R.string.frame_title_find_people_shengwu, WenDaFragment.class),
	JIANKANG(4, WenDaList.CATALOG_JIANKANG, R.string.frame_title_find_people_jiankang, WenDaFragment.class),
	HUANBAO(5, WenDaList.CATALOG_HUANBAO, R.string.frame_title_find_people_huanbao, WenDaFragment.class);

	private int idx;
	private Class<?> clz;
	private int title;
	private int catalog;

	WenDaTab(int idx, int catalog, int title, Class<?> clz) {
		this.idx = idx;
		this.clz = clz;
		setCatalog(catalog);
		setTitle(title);
	}

	/**
	 * Compares each constant's idx in declaration order. A miss, such as with 10, returns
	 * RECOMMEND rather than null.
	 */
	public static WenDaTab getTabByIdx(int idx) {
		for (WenDaTab type : WenDaTab.values()) {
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
	 * Setters write to the shared constant, so any change here is seen by every later caller of
	 * this tab.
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
