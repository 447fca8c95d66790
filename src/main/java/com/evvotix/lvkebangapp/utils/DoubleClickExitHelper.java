/*
 * An activity forwards its key-down events here. Back presses are always consumed and timed
 * against the previous one, while other keys return false so the caller can handle them.
 */
package com.evvotix.lvkebangapp.utils;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.framework.AppContext;

/**
 * 再按一次返回键退出：2秒内第二次按下时关闭界面
 */
public class DoubleClickExitHelper {

    private static final long EXIT_INTERVAL = 2000;

    private final Activity mActivity;
    /**
     * Uptime of the last back press that showed the hint. A value of 0 means no such press has
     * happened yet.
     */
    private long mLastBackTime;

    public DoubleClickExitHelper(Activity activity) {
        mActivity = activity;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        long now = SystemClock.uptimeMillis();
        // For example, presses at 10000 and 11500 ms are 1500 ms apart, which is under 2000, so
        // the second press finishes the activity. A press at 12500 ms instead would restart the
        // window and show the hint again.
        if (mLastBackTime > 0 && now - mLastBackTime < EXIT_INTERVAL) {
            mActivity.finish();
        } else {
            mLastBackTime = now;
            AppContext.showToastShort(R.string.tip_double_click_exit);
        }
        return true;
    }
}
