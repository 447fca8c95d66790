/*
 * Abstract adapter base that passes the fragment manager straight to the observable-scroll-view
 * library's cached fragment state pager adapter.
 */
package com.evvotix.lvkebangapp.base;

import android.support.v4.app.FragmentManager;

import com.github.ksoichiro.android.observablescrollview.CacheFragmentStatePagerAdapter;

public abstract class BaseViewPagerAdapter extends CacheFragmentStatePagerAdapter {

	public BaseViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

}
