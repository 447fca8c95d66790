/*
 * Hosts a new CommentJianJieFragment as the single child that BaseHostFragment asks for through
 * createChild.
 */
package com.evvotix.lvkebangapp.ui.comment.fragment;

import android.support.v4.app.Fragment;

import com.evvotix.lvkebangapp.base.BaseHostFragment;

/** 见解评论页: 装 CommentJianJieFragment. */
public class CommentJianJieViewPagerFragment extends BaseHostFragment {

    @Override
    protected Fragment createChild() {
        return new CommentJianJieFragment();
    }
}
