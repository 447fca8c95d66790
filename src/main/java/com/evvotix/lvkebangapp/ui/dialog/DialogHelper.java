/*
 * Builds a WaitDialog with its message already set; the caller is responsible for showing and
 * dismissing it.
 */
package com.evvotix.lvkebangapp.ui.dialog;

import android.app.Activity;

import com.evvotix.lvkebangapp.ui.WaitDialog;

public class DialogHelper {

    /**
     * 创建（不显示）一个带提示文字的等待对话框
     */
    public static WaitDialog getWaitDialog(Activity activity, String message) {
        WaitDialog dialog = new WaitDialog(activity);
        dialog.setMessage(message);
        return dialog;
    }
}
