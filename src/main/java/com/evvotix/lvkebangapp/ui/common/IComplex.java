/*
 * Exposes the current tab index and the sliding tab layout that holds it.
 */
package com.evvotix.lvkebangapp.ui.common;

import com.evvotix.lvkebangapp.ui.tab.SlidingTabLayout;

public interface IComplex {
	public int getCurrentTab();
	public SlidingTabLayout getSlidingTabLayout();
}
