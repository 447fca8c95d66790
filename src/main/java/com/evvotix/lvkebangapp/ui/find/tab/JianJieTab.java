/*
 * Lists six tabs, each shown by JianJieFragment. Each tab carries a position, a JianJieList
 * catalog constant and a title resource taken from the find-people strings. getTabByIdx maps a
 * position to its tab, and the getters expose the catalog, title and fragment class for building
 * the tab page.
 */
package com.evvotix.lvkebangapp.ui.find.tab;

import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.model.JianJieList;
import com.evvotix.lvkebangapp.ui.find.fragment.JianJieFragment;

public enum JianJieTab {
	RECOMMEND(0, JianJieList.CATALOG_RECOMMEND, R.string.frame_title_find_people_recommend, JianJieFragment.class),
	NONGYE(1, JianJieList.CATALOG_NONGYE, R.string.frame_title_find_people_nongye, JianJieFragment.class),
	SHIPIN(2, JianJieList.CATALOG_SHIPIN, R.string.frame_title_find_people_shipin, JianJieFragment.class),
	SHENGWU(3, JianJieList.CATALOG_SHENGWU, R.string.frame_title_find_people_shengwu, JianJieFragment.class),
	JIANKANG(4, JianJieList.CATALOG_JIANKANG, R.string.frame_title_find_people_jiankang, JianJieFragment.class),
	HUANBAO(5, JianJieList.CATALOG_HUANBAO, R.string.frame_title_find_people_huanbao, JianJieFragment.class);

	private int idx;
	private Class<?> clz;
	private int title;
	private int catalog;

	JianJieTab(int idx, int catalog, int title, Class<?> clz) {
		this.idx = idx;
		this.clz = clz;
		setCatalog(catalog);
		setTitle(title);
	}

	/**
	 * Walks values() in declaration order looking for a matching idx. If nothing matches, for
	 * example with 9, it returns RECOMMEND, so callers never receive null.
	 */
	public static JianJieTab getTabByIdx(int idx) {
		for (JianJieTab type : JianJieTab.values()) {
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
	 * A setter call on a constant mutates the one shared instance and affects every later reader
	 * in the process.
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
