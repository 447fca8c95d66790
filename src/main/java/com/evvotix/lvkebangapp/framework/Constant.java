/*
 * Shared string keys and fixed IDs: an account-removed flag, the notice secretary and notice group
 * IDs, the message attribute names that mark voice and video calls, and the usernames of two
 * special list entries. All of them are strings, including the numeric IDs.
 */
package com.evvotix.lvkebangapp.framework;

public class Constant {
    public final static String ACCOUNT_REMOVED = "account_removed";

    // 小秘书
    public final static String NOTICE_SECRETAIRE_ID = "9999999";


    public final static String NOTICE_GROUP = "notice_group";

    /**
     * 群id
     */
    public final static String NOTICE_GROUP_ID = "1";


    /**
     * 消息体的属性
     */
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    /**
     * Attribute names only; code that writes a message attribute and code that reads it must use
     * the same key.
     */
    public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";

    public final static String GROUP_USERNAME = "item_groups";

    public final static String NEW_FRIENDS_USERNAME = "item_new_friends";

}
