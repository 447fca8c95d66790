package com.evvotix.lvkebangapp.controller;

/**
 * 界面控制接口
 */
public interface ToolbarEmojiVisiableControl {

	/**
	 * Takes no argument, so the implementer must track which state it is in.
	 */
	public abstract void toggleToolbarEmoji();

}
