/*
 * Tracks, for each chat event, whether the message sender is in scope and whether the message came
 * from a group chat, exposing both as flags to read after onEvent. Unless AppContext reports
 * private-all mode, a sender counts only when the local users table holds their user id.
 */
package com.evvotix.lvkebangapp.base;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMMessage;
import com.evvotix.lvkebangapp.db.UsersDao;
import com.evvotix.lvkebangapp.framework.AppContext;

public class BaseEmEventListener implements EMEventListener {
	// 是否属于listener处理的范围
	private boolean shouldNotice;
	private boolean isGroupMsg;
	/**
	 * Holds the data of the latest event, or null when that event carried none.
	 */
	EMMessage message = null;

	public BaseEmEventListener() {
		setShouldNotice(true);
	}

	public boolean isShouldNotice() {
		return shouldNotice;
	}

	public void setShouldNotice(boolean shouldNotice) {
		this.shouldNotice = shouldNotice;
	}

	public boolean isGroupMsg() {
		return isGroupMsg;
	}

	public void setIsGroupMsg(boolean isGroupMsg) {
		this.isGroupMsg = isGroupMsg;
	}

	@Override
	public void onEvent(EMNotifierEvent event) {

		message = (EMMessage) event.getData();

		// On a null message both flags keep their values from the previous event.
		if (message != null) {

			if (!AppContext.shouldPrivateAll()) {
				String fromUserId = message.getFrom();
				UsersDao userDao = new UsersDao(AppContext.instance());
				setShouldNotice(userDao.getUserByUserId(fromUserId) != null);
			} else {
				setShouldNotice(true);
			}

			setIsGroupMsg(message.getChatType() == EMMessage.ChatType.GroupChat);

		}

	}

}
