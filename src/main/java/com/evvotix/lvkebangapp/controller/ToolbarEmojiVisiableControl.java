/*
 * Contract for a screen that toggles its toolbar emoji panel when called.
 */
package com.evvotix.lvkebangapp.controller;

/**
 * 界面控制接口
 */
public interface ToolbarEmojiVisiableControl {

	public abstract void toggleToolbarEmoji();

}
