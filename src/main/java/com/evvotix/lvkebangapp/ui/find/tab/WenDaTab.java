package com.evvotix.lvkebangapp.ui.find.tab;

import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.ui.find.fragment.WenDaFragment;

public enum WenDaTab {
	/**
	 * Every tab opens WenDaFragment and differs only in title and catalog. In each constant, idx
	 * and catalog are equal.
	 */
	RECOMMEND(0, 0, R.string.frame_title_find_people_recommend, WenDaFragment.class),
	NONGYE(1, 1, R.string.frame_title_find_people_nongye, WenDaFragment.class),
	SHIPIN(2, 2, R.string.frame_title_find_people_shipin, WenDaFragment.class),
	SHENGWU(3, 3, R.string.frame_title_find_people_shengwu, WenDaFragment.class),
	JIANKANG(4, 4, R.string.frame_title_find_people_jiankang, WenDaFragment.class),
	HUANBAO(5,5,R.string.frame_title_find_people_huanbao, WenDaFragment.class);

	private int idx;
	private Class<?> clz;
	private int title;
	private int catalog;

	/**
	 * Arguments run idx, catalog, title, clz, which is not the field order.
	 */
	WenDaTab(int idx, int catalog, int title, Class<?> clz) {
		this.idx = idx;
		this.clz = clz;
		setCatalog(catalog);
		setTitle(title);
	}

	/**
	 * Returns the first tab whose idx matches. An unknown idx, such as 6 or -1, falls back to
	 * RECOMMEND.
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
