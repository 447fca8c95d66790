/*
 * Classifies EaseMob conversations and reads sender and group details from message attributes. The
 * two notice checks match a one-to-one Chat conversation whose user name equals a configured
 * notice ID. Each getter reads one named attribute and falls back to a default when the read
 * throws EaseMobException.
 */
package com.evvotix.lvkebangapp.utils;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.evvotix.lvkebangapp.framework.Constant;

/**
 * 环信消息工具类 
 *
 */
public class EMMessageUtils {

    /**
     * 判断是否为群通知  
     */
    public static boolean getBooleanGroupNotice(EMConversation conversation){
        // True only for a Chat-type conversation whose user name equals Constant.NOTICE_GROUP_ID,
        // so a group-type conversation never counts as the group notice.
        Boolean tag = false;
        String userId =  conversation.getUserName();
        EMConversation.EMConversationType conversationType = conversation.getType();
        if((EMConversation.EMConversationType.Chat).equals(conversationType)){
            if(Constant.NOTICE_GROUP_ID.equals(userId)){
                tag = true;
            }
        }
        return tag;
    }

    /**
     * 判断是否为公告通知(小秘书)  
     */
    public static boolean getBooleanSecretaireNotice(EMConversation conversation){
        Boolean tag = false;
        // A null conversation yields false; otherwise the same type and ID check runs against
        // Constant.NOTICE_SECRETAIRE_ID.
        if(conversation!=null){
            String userId =  conversation.getUserName();
            EMConversation.EMConversationType conversationType = conversation.getType();
            if((EMConversation.EMConversationType.Chat).equals(conversationType)){
                if(Constant.NOTICE_SECRETAIRE_ID.equals(userId)){
                    tag = true;
                }
            }
        }
        return tag;
    }

    /**
     * The String getters print the stack trace and return "" when the read throws, so callers get
     * an empty string rather than an exception.
     */
    public static String getUserName(EMMessage message){
        String mesContent = "";
        try {
            mesContent = message.getStringAttribute("userName");
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
        return mesContent;
    }
    public static String getUserId(EMMessage message){
        String mesContent = "";
        try {
            mesContent = message.getStringAttribute("userId");
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
        return mesContent;
    }
    /**
     * Reads userId as an int; 0 comes back when the read throws, so callers cannot tell a failed
     * read from an ID of 0.
     */
    public static int getUserIdInt(EMMessage message){
        int mesContent = 0;
        try {
            mesContent = message.getIntAttribute("userId");
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
        return mesContent;
    }
    public static String getUserAvatar(EMMessage message){
        String mesContent = "";
        try {
            mesContent = message.getStringAttribute("userAvatar");
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
        return mesContent;
    }
    public static String getGroupName(EMMessage message){
        String mesContent = "";
        try {
            mesContent = message.getStringAttribute("groupName");
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
        return mesContent;
    }
    /**
     * Same pattern for groupId: 0 when the attribute read throws.
     */
    public static int getGroupId(EMMessage message){
        int mesContent = 0;
        try {
            mesContent = message.getIntAttribute("groupId");
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
        return mesContent;
    }
}
