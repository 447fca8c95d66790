/*
 * Models a user's topic list: num carries a topic count and data carries one TopicItem per topic.
 * parse decodes raw bytes to text with FileUtils.readBytes, then maps the JSON object onto the
 * class through JsonUtil.jsonToObject. It returns null when the text is empty or the mapping
 * yields null. TopicItem is the row holder, and it is static, so its instances need no enclosing
 * TaTopicModel.
 */
package com.evvotix.lvkebangapp.model;

import com.evvotix.lvkebangapp.framework.AppException;
import com.evvotix.lvkebangapp.utils.FileUtils;
import com.evvotix.lvkebangapp.utils.JsonUtil;
import com.evvotix.lvkebangapp.utils.StringUtils;

import java.io.IOException;
import java.util.List;

/**
 * 用户话题列表对象
 * 
 */
public class TaTopicModel extends BasePo {
	/**
	 * num is set from the input, not computed from data, so it may differ from data.size().
	 */
	private int num;// 话题数
	/**
	 * data stays null when the input lacks it; nothing here swaps in an empty list.
	 */
	private List<TopicItem> data;

	public void setData(List<TopicItem> data) {
		this.data = data;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public List<TopicItem> getData() {
		return this.data;
	}

	public int getNum() {
		return this.num;
	}
	
	public static TaTopicModel parse(byte[] bytes) throws IOException,AppException {
		// Bytes become text first, so the emptiness check applies to the decoded string rather
		// than the array.
		String str = FileUtils.readBytes(bytes);
		TaTopicModel topiclist = null;
		if (StringUtils.isNotEmpty(str)) {
			Object obj = JsonUtil.jsonToObject(str,TaTopicModel.class);
			if (obj != null) {
				topiclist = (TaTopicModel) obj;
			}
		}
		return topiclist;
	}

	public static class TopicItem {
		// 话题Id
		private int topicId;
		// 话题主人名字
		private String ownerName;
		// 话题主人头像地址
		private String ownerAvatar;
		// 群组id
		private int groupId;
		// 话题回复数
		private int replyNum;
		// 是否可以成为圈子
		private String isSalon;
		// 最近操作时间
		private long operTime;
		// 最近操作用户
		private int operUser;
		// 圈子状态
		private String salonStatus;
		// 话题描述
		private String topicDesc;

		public void setTopicId(int topicId) {
			this.topicId = topicId;
		}

		public void setOwnerName(String ownerName) {
			this.ownerName = ownerName;
		}

		public void setOwnerAvatar(String ownerAvatar) {
			this.ownerAvatar = ownerAvatar;
		}

		public void setGroupId(int groupId) {
			this.groupId = groupId;
		}

		public void setReplyNum(int replyNum) {
			this.replyNum = replyNum;
		}

		/**
		 * isSalon and salonStatus are kept as Strings, not booleans or enums, so comparisons must
		 * use their text.
		 */
		public void setIsSalon(String isSalon) {
			this.isSalon = isSalon;
		}

		public void setOperUser(int operUser) {
			this.operUser = operUser;
		}

		public void setSalonStatus(String salonStatus) {
			this.salonStatus = salonStatus;
		}

		/**
		 * operTime is a long, unlike the int ids, so values beyond the int range fit.
		 */
		public void setOperTime(long operTime) {
			this.operTime = operTime;
		}

		public void setTopicDesc(String topicDesc) {
			this.topicDesc = topicDesc;
		}

		public int getTopicId() {
			return this.topicId;
		}

		public String getOwnerName() {
			return this.ownerName;
		}

		public String getOwnerAvatar() {
			return this.ownerAvatar;
		}

		public int getGroupId() {
			return this.groupId;
		}

		public int getReplyNum() {
			return this.replyNum;
		}

		public String getIsSalon() {
			return this.isSalon;
		}

		public int getOperUser() {
			return this.operUser;
		}

		public String getSalonStatus() {
			return this.salonStatus;
		}

		public long getOperTime() {
			return this.operTime;
		}

		public String getTopicDesc() {
			return this.topicDesc;
		}
	}
}
