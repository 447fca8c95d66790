/*
 * Base fragment with an empty click handler, a back-key hook that reports the key as not handled,
 * a load state used by list subclasses, and wait-dialog calls routed to the host activity.
 */
package com.evvotix.lvkebangapp.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.evvotix.lvkebangapp.ui.WaitDialog;
import com.evvotix.lvkebangapp.ui.dialog.DialogControl;

/**
 * 碎片基类：点击回调、返回键、等待对话框（交给实现 DialogControl 的宿主 Activity）
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Load states kept in mState: idle, refreshing from the first page, or loading the next page.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_REFRESH = 1;
    public static final int STATE_LOADMORE = 2;

    protected int mState = STATE_NONE;

    @Override
    public void onClick(View v) {
    }

    /**
     * @return true 表示已处理返回键
     */
    public boolean onBackPressed() {
        return false;
    }

    protected WaitDialog showWaitDialog(int resId) {
        FragmentActivity activity = getActivity();
        // Returns null, and hideWaitDialog does nothing, when the fragment is detached or its
        // activity does not implement DialogControl.
        if (activity instanceof DialogControl) {
            return ((DialogControl) activity).showWaitDialog(resId);
        }
        return null;
    }

    protected void hideWaitDialog() {
        FragmentActivity activity = getActivity();
        if (activity instanceof DialogControl) {
            ((DialogControl) activity).hideWaitDialog();
        }
    }
}
