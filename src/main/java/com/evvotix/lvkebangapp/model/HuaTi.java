/*
 * Topic record: ids, description, owning group, salon flags, counters, owner display fields and
 * two timestamps. parse builds one from a byte array of JSON. The numeric fields are boxed (Long,
 * Integer), so an absent value stays null. Unboxing an absent value, as in int n = getReplyNum(),
 * throws NullPointerException, so check for null first.
 */
package com.evvotix.lvkebangapp.model;

import com.evvotix.lvkebangapp.utils.FileUtils;
import com.evvotix.lvkebangapp.utils.JsonUtil;
import com.evvotix.lvkebangapp.utils.StringUtils;

public class HuaTi extends BasePo {
    /**
     * Long ids here; Group keeps its groupId as a String, so matching a topic to its group needs a
     * conversion.
     */
    private Long topicId;
    private String topicDesc;
    private Long groupId;
    private String isSalon;
    private String salonStatus;
    private Long operUser;
    private Long addTime;
    private Long shareNum;
    private String aliveFlag;
    private Long commonId;
    private String isRecommend;
    private String isHot;
    private Integer replyNum; // 回复数量
    private String ownerName;
    private String ownerAvatar;
    private Long operTime;
    /**
     * A Long held apart from the Integer replyNum; setting one never changes the other, and the
     * two can differ.
     */
    private Long relyNum;

    public Long getRelyNum() {
        return relyNum;
    }

    public void setRelyNum(Long relyNum) {
        this.relyNum = relyNum;
    }

    public String getOwnerAvatar() {
        return ownerAvatar;
    }

    public void setOwnerAvatar(String ownerAvatar) {
        this.ownerAvatar = ownerAvatar;
    }

    public Long getOperTime() {
        return operTime;
    }

    public void setOperTime(Long operTime) {
        this.operTime = operTime;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public Long getTopicId() {
        return topicId;
    }

    public void setTopicId(Long topicId) {
        this.topicId = topicId;
    }

    public String getTopicDesc() {
        return topicDesc;
    }

    public void setTopicDesc(String topicDesc) {
        this.topicDesc = topicDesc;
    }

    public Long getCommonId() {
        return commonId;
    }

    public void setCommonId(Long commonId) {
        this.commonId = commonId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getIsSalon() {
        return isSalon;
    }

    public void setIsSalon(String isSalon) {
        this.isSalon = isSalon;
    }

    public String getSalonStatus() {
        return salonStatus;
    }

    public void setSalonStatus(String salonStatus) {
        this.salonStatus = salonStatus;
    }

    public Long getOperUser() {
        return operUser;
    }

    public void setOperUser(Long operUser) {
        this.operUser = operUser;
    }

    public Long getAddTime() {
        return addTime;
    }

    public void setAddTime(Long addTime) {
        this.addTime = addTime;
    }

    public Long getShareNum() {
        return shareNum;
    }

    public void setShareNum(Long shareNum) {
        this.shareNum = shareNum;
    }

    public String getAliveFlag() {
        return aliveFlag;
    }

    public void setAliveFlag(String aliveFlag) {
        this.aliveFlag = aliveFlag;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getIsHot() {
        return isHot;
    }

    public void setIsHot(String isHot) {
        this.isHot = isHot;
    }

    /**
     * Can return null when no reply count was set.
     */
    public Integer getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(Integer replyNum) {
        this.replyNum = replyNum;
    }


    /**
     * Returns null when the decoded text is empty or when JsonUtil yields null; otherwise it
     * returns the mapped HuaTi.
     */
    public static HuaTi parse(byte[] datas) {
        HuaTi huaTi = null;
        String jsonStr = FileUtils.readBytes(datas);

        if (StringUtils.isNotEmpty(jsonStr)) {
            Object object = JsonUtil.jsonToObject(jsonStr, HuaTi.class);
            if (null != object) {
                huaTi = (HuaTi) object;
            }
        }

        return huaTi;
    }

}
