/*
 * Gives BaseHostFragment its child through the createChild override, which returns a new
 * AttentionFragment on every call.
 */
package com.evvotix.lvkebangapp.ui.my.fragment;

import android.support.v4.app.Fragment;

import com.evvotix.lvkebangapp.base.BaseHostFragment;

/** 我的关注页: 装 AttentionFragment. */
public class AttentionViewPagerFragment extends BaseHostFragment {

    @Override
    protected Fragment createChild() {
        return new AttentionFragment();
    }
}
