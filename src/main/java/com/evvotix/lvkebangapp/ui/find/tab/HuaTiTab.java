/*
 * Pairs each of the six topic tabs with a position, a HuaTiList catalog constant, a title resource
 * and HuaTiFragment as its page class. getTabByIdx turns a stored or selected position back into a
 * tab, and the getters then supply the catalog to load and the title to show.
 */
package com.evvotix.lvkebangapp.ui.find.tab;

import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.model.HuaTiList;
import com.evvotix.lvkebangapp.ui.find.fragment.HuaTiFragment;

/***
 * 话题分类tab
 * 
 */
public enum HuaTiTab {
	RECOMMEND(0, HuaTiList.CATALOG_RECOMMEND, R.string.frame_title_find_huati_recommend, HuaTiFragment.class),
	NONGYE(1, HuaTiList.CATALOG_NONGYE, R.string.frame_title_find_huati_nongye, HuaTiFragment.class),
	SHIPIN(2, HuaTiList.CATALOG_SHIPIN, R.string.frame_title_find_huati_shipin, HuaTiFragment.class),
	SHENGWU(3, HuaTiList.CATALOG_SHENGWU, R.string.frame_title_find_huati_shengwu, HuaTiFragment.class),
	JIANKANG(4, HuaTiList.CATALOG_JIANKANG, R.string.frame_title_find_huati_jiankang, HuaTiFragment.class),
	HUANBAO(5, HuaTiList.CATALOG_HUANBAO, R.string.frame_title_find_huati_huanbao, HuaTiFragment.class);

	private int idx;
	private Class<?> clz;
	private int title;
	private int catalog;

	HuaTiTab(int idx, int catalog, int title, Class<?> clz) {
		this.idx = idx;
		this.clz = clz;
		setCatalog(catalog);
		setTitle(title);
	}

	/**
	 * Linear search by idx. An unmatched index, such as 6, falls back to RECOMMEND, and the first
	 * declared constant wins if two ever share an idx.
	 */
	public static HuaTiTab getTabByIdx(int idx) {
		for (HuaTiTab type : HuaTiTab.values()) {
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
	 * Enum constants are shared singletons, so these setters change the values that every later
	 * lookup of the tab sees.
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
