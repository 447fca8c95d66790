/*
 * Contract for showing a wait dialog, optionally with a string or resource message, and hiding it.
 */
package com.evvotix.lvkebangapp.ui.dialog;

import com.evvotix.lvkebangapp.ui.WaitDialog;

public interface DialogControl {
	public WaitDialog showWaitDialog();
	public WaitDialog showWaitDialog(String message);
	public WaitDialog showWaitDialog(int resid);
	public void hideWaitDialog();
}
