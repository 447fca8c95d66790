/*
 * Contract for fragments that report which user's data they show.
 */
package com.evvotix.lvkebangapp.ui.ta.fragment;

public interface IGetUserId {
	public String getUserId();
}
