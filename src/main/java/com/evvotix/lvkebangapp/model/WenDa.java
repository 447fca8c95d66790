/*
 * Describes one question entry: its title, description, tag, attachment and video ids, author,
 * target user, status flags, counters and timestamps, all behind plain getters and setters with no
 * checks. Unlike User, identifiers and counters use boxed Long and Integer, so a field absent from
 * the source stays null, and unboxing it into a primitive throws NullPointerException.
 */
package com.evvotix.lvkebangapp.model;

/**
 * Only questionDesc, toUser and avatar are declared at the top; every other backing field is
 * declared after the accessors, at the end of the class.
 */
public class WenDa extends BasePo {
    /**
     * questionDesc and toUser are free text; nothing here limits their length or content.
     */
    private String questionDesc;
    private String toUser;
    private String avatar;

    public String getQuestionDesc() {
        return questionDesc;
    }

    public void setQuestionDesc(String questionDesc) {
        this.questionDesc = questionDesc;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * userId is a Long here but a String in User, so comparing the two needs an explicit
     * conversion.
     */
    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(Long questionId) {
        this.questionId = questionId;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public String getQuestionTag() {
        return questionTag;
    }

    public void setQuestionTag(String questionTag) {
        this.questionTag = questionTag;
    }

    public String getAttachId() {
        return attachId;
    }

    public void setAttachId(String attachId) {
        this.attachId = attachId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    /**
     * click can be null, as can replyNum, attentionNum and starNum, so arithmetic on them needs a
     * default first.
     */
    public Integer getClick() {
        return click;
    }

    public void setClick(Integer click) {
        this.click = click;
    }

    /**
     * isClosed, isDiff, isRecommend and aliveFlag are Strings rather than booleans, so they are
     * compared as text, and this class enforces no set of allowed values.
     */
    public String getIsClosed() {
        return isClosed;
    }

    public void setIsClosed(String isClosed) {
        this.isClosed = isClosed;
    }

    public String getIsDiff() {
        return isDiff;
    }

    public void setIsDiff(String isDiff) {
        this.isDiff = isDiff;
    }

    public String getDiffStatus() {
        return diffStatus;
    }

    public void setDiffStatus(String diffStatus) {
        this.diffStatus = diffStatus;
    }

    /**
     * shareNum and integrationValue are Longs and are returned exactly as set, with no range
     * check.
     */
    public Long getShareNum() {
        return shareNum;
    }

    public void setShareNum(Long shareNum) {
        this.shareNum = shareNum;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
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

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Long getIntegrationValue() {
        return integrationValue;
    }

    public void setIntegrationValue(Long integrationValue) {
        this.integrationValue = integrationValue;
    }

    public String getToUser() {
        return toUser;
    }

    public void setToUser(String toUser) {
        this.toUser = toUser;
    }

    /**
     * trade holds the industry name, as the same field does in User and UserExtra.
     */
    public String getTrade() {
        return trade;
    }

    public void setTrade(String trade) {
        this.trade = trade;
    }

    public Integer getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(Integer replyNum) {
        this.replyNum = replyNum;
    }

    public Integer getAttentionNum() {
        return attentionNum;
    }

    public void setAttentionNum(Integer attentionNum) {
        this.attentionNum = attentionNum;
    }

    public Integer getStarNum() {
        return starNum;
    }

    public void setStarNum(Integer starNum) {
        this.starNum = starNum;
    }

    /**
     * addTime, operTime and endTime are stored as Long, with no unit or format applied in this
     * class.
     */
    public Long getAddTime() {
        return addTime;
    }

    public void setAddTime(Long addTime) {
        this.addTime = addTime;
    }

    public Long getOperTime() {
        return operTime;
    }

    public void setOperTime(Long operTime) {
        this.operTime = operTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    private String userName;
    private Long userId;
    private Long questionId;
    private String questionTitle;
    private String questionTag;
    private String attachId;
    private String videoId;
    private String createBy;
    private Integer click;
    private String isClosed;
    private String isDiff;
    private String diffStatus;
    private Long shareNum;
    private String uuid;
    private String aliveFlag;
    private String isRecommend;

    private String remarks;
    private Long integrationValue;
    // 行业名称
    private String trade;
    private Integer replyNum;
    private Integer attentionNum;
    private Integer starNum;
    private Long addTime;
    private Long operTime;
    private Long endTime;
}
