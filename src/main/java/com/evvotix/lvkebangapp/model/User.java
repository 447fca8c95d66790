/*
 * Holds one user's profile as read from JSON: account identifiers, display names, industry and
 * area labels, follow counts and the login and messaging credential fields. The static parse turns
 * a byte array into text with FileUtils.readBytes. It hands text that passes
 * StringUtils.isNotEmpty to JsonUtil.jsonToObject and otherwise returns null, so callers must
 * null-check the result. Copy builds a new User that carries only part of these fields, so code
 * that uses the copy must check which fields it sets.
 */
package com.evvotix.lvkebangapp.model;

import com.evvotix.lvkebangapp.utils.FileUtils;
import com.evvotix.lvkebangapp.utils.JsonUtil;
import com.evvotix.lvkebangapp.utils.StringUtils;

/**
 * Accessors do no validation, so any String field may be null, and Copy sets none of the state
 * inherited from BasePo.
 */
public class User extends BasePo {
    private String applyStatus;
    private String userId;
    private String custId;
    private String custName;
    private String emobPwd;
    private String nickName;
    private String postAddr;
    private String passWd;
    private String userName;
    // 一行简短介绍
    private String singleDescription;
    // 头像
    private String image;
    // 行业Id
    private String industryId;
    // 行业名称
    private String trade;
    private String contactName;
    // 小地址
    private String areaName;
    /**
     * Primitive counters read 0 when never set, so a count of zero cannot be told apart from a
     * missing one.
     */
    private int attentionNum;
    private int fansNum;
    private String firstLetters;
    private String avatar;
    private String emobId;
    //大地址
    private String eparchyCode;

    public String getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }
    public String getIndustryId() {
        return industryId;
    }

    public void setIndustryId(String industryId) {
        this.industryId = industryId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getFirstLetters() {
        return firstLetters;
    }

    public void setFirstLetters(String firstLetters) {
        this.firstLetters = firstLetters;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSingleDescription() {
        return singleDescription;
    }

    public void setSingleDescription(String singleDescription) {
        this.singleDescription = singleDescription;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getEmobPwd() {
        return emobPwd;
    }

    public void setEmobPwd(String emobPwd) {
        this.emobPwd = emobPwd;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPassWd() {
        return passWd;
    }

    public void setPassWd(String passWd) {
        this.passWd = passWd;
    }


    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEmobId() {
        return emobId;
    }

    public void setEmobId(String emobId) {
        this.emobId = emobId;
    }

    public int getAttentionNum() {
        return attentionNum;
    }

    public void setAttentionNum(int attentionNum) {
        this.attentionNum = attentionNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public String getTrade() {
        return trade;
    }

    public void setTrade(String trade) {
        this.trade = trade;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getPostAddr() {
        return postAddr;
    }

    public void setPostAddr(String postAddr) {
        this.postAddr = postAddr;
    }

    public String getEparchyCode() {
        return eparchyCode;
    }

    public void setEparchyCode(String eparchyCode) {
        this.eparchyCode = eparchyCode;
    }

    /**
     * Null comes back when the decoded text is empty. Otherwise the value from
     * JsonUtil.jsonToObject is cast to User and returned as is, so the cast depends on that call
     * building an object from the class argument.
     */
    public static User parse(byte[] bs) {
        String str = FileUtils.readBytes(bs);
        User user = null;
        if (StringUtils.isNotEmpty(str)) {
            user = (User) JsonUtil.jsonToObject(str, User.class);
        }
        return user;
    }

    // 复制属性值user
    public User Copy() {
        // Copies userId, avatar, contactName, custId, emobId, custName, firstLetters, emobPwd,
        // image, industryId, nickName, passWd and singleDescription. The copy keeps its defaults
        // (null or 0) for applyStatus, postAddr, userName, trade, areaName, eparchyCode,
        // attentionNum and fansNum, so a new field that must survive copying needs its own line
        // here. Strings are shared by reference, which is harmless because Java strings are
        // immutable.
        User user = new User();
        user.setUserId(this.getUserId());
        user.setAvatar(this.getAvatar());
        user.setContactName(this.getContactName());
        user.setCustId(this.getCustId());
        user.setEmobId(this.getEmobId());
        user.setCustName(this.getCustName());
        user.setFirstLetters(this.getFirstLetters());
        user.setEmobPwd(this.getEmobPwd());
        user.setImage(this.getImage());
        user.setIndustryId(this.getIndustryId());
        user.setNickName(this.getNickName());
        user.setPassWd(this.getPassWd());
        user.setSingleDescription(this.getSingleDescription());
        return user;
    }
}
