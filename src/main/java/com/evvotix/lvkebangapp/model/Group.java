/*
 * Group record holding ids, string flags, display fields, a topic count and an apply status. parse
 * builds one Group, and parseList builds a list, from a byte array of JSON that
 * FileUtils.readBytes decodes and JsonUtil maps. Two accessors enforce rules: getTopicNum caps the
 * count at 99, and setIsAdmin with "1" also marks the group as joined. The ID groupId is a String
 * here, while HuaTi keeps its groupId as a Long.
 */
package com.evvotix.lvkebangapp.model;

import com.google.gson.reflect.TypeToken;
import com.evvotix.lvkebangapp.utils.FileUtils;
import com.evvotix.lvkebangapp.utils.JsonUtil;
import com.evvotix.lvkebangapp.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Group extends BasePo {
    private String groupId;
    private String emobGroupId;
    private String isMember;
    private String creater;
    private String isAdmin;
    private String isNoMsg;// 屏蔽：开启或者是关闭
    private String newAvatar;
    private String isApply;
    private String groupSubject;
    private String groupDesc;
    private String avatar;
    private String groupTrade;

    public int getgUserId() {
        return gUserId;
    }

    public void setgUserId(int gUserId) {
        this.gUserId = gUserId;
    }

    /**
     * An int, so it reads 0 when never set, unlike the String fields, which stay null.
     */
    private int gUserId;

    // 话题数最多显示 99
    public int getTopicNum() {
        // Clamps and also writes the cap back into the field. For example, 150 becomes 99, and
        // later reads return 99 even though the stored count was larger. Values of 99 or less,
        // negatives included, pass through unchanged.
        topicNum = topicNum > 99 ? 99 : topicNum;
        return topicNum;
    }

    public void setTopicNum(int topicNum) {
        this.topicNum = topicNum;
    }

    private int topicNum;

    public String getIsNoMsg() {
        return isNoMsg;
    }

    public void setIsNoMsg(String isNoMsg) {
        this.isNoMsg = isNoMsg;
    }

    /**
     * An int code with no constants defined for it in this class.
     */
    private int applyStatus;

    public String getNewAvatar() {
        return newAvatar;
    }

    public void setNewAvatar(String newAvatar) {
        this.newAvatar = newAvatar;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getIsMember() {
        return isMember;
    }

    public void setIsMember(String isMember) {
        this.isMember = isMember;
    }

    public String getGroupTrade() {
        return groupTrade;
    }

    public void setGroupTrade(String groupTrade) {
        this.groupTrade = groupTrade;
    }

    public String getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(String isAdmin) {
        this.isAdmin = isAdmin;

        // Being an admin implies being a member: "1" also sets isMember to "1". Any other value
        // leaves isMember unchanged, so clearing admin does not clear membership, and a later
        // setIsMember call can override it.
        if ("1".equals(isAdmin)) {
            setIsMember("1");
        }
    }

    public String getEmobGroupId() {
        return emobGroupId;
    }

    public void setEmobGroupId(String emobGroupId) {
        this.emobGroupId = emobGroupId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCreater() {
        return creater;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getGroupDesc() {
        return groupDesc;
    }

    public void setGroupDesc(String groupDesc) {
        this.groupDesc = groupDesc;
    }

    public String getGroupSubject() {
        return groupSubject;
    }

    public void setGroupSubject(String groupSubject) {
        this.groupSubject = groupSubject;
    }

    public String getIsApply() {
        return isApply;
    }

    public void setIsApply(String isApply) {
        this.isApply = isApply;
    }

    /**
     * Returns null when the decoded text is empty or when JsonUtil yields null; otherwise it
     * returns the single mapped Group.
     */
    public static Group parse(byte[] datas) {
        Group group = null;
        String jsonStr = FileUtils.readBytes(datas);

        if (StringUtils.isNotEmpty(jsonStr)) {
            Object object = JsonUtil.jsonToObject(jsonStr, Group.class);
            if (null != object) {
                group = (Group) object;
            }
        }

        return group;
    }

    /**
     * Passes the text to jsonToList with no emptiness check, so empty input depends on JsonUtil.
     * The method returns null unless the result is an ArrayList.
     */
    public static ArrayList<Group> parseList(byte[] datas) {
        ArrayList<Group> list = null;
        String jsonStr = FileUtils.readBytes(datas);

        // The anonymous TypeToken keeps the Group element type, which List.class alone would lose.
        Type listType = new TypeToken<List<Group>>() {
        }.getType();
        Object object = JsonUtil.jsonToList(jsonStr, listType);
        if (object != null && object instanceof ArrayList) {
            list = (ArrayList<Group>) object;
        }

        return list;
    }
}
