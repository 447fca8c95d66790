/*
 * Carries the profile details that sit alongside a user record, keyed by userId: description,
 * image, industry, trade, contact, area, post address and follow counts. Its parse mirrors
 * User.parse: it decodes bytes with FileUtils.readBytes and parses non-empty text with
 * JsonUtil.jsonToObject, or returns null.
 */
package com.evvotix.lvkebangapp.model;

import com.evvotix.lvkebangapp.utils.FileUtils;
import com.evvotix.lvkebangapp.utils.JsonUtil;
import com.evvotix.lvkebangapp.utils.StringUtils;

public class UserExtra extends BasePo {

    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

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
     * Ints, so unset counts read as 0 rather than null.
     */
    private int attentionNum;
    private int fansNum;

    //大地址
    private String eparchyCode;

    public void setAttentionNum(int attentionNum) {
        this.attentionNum = attentionNum;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIndustryId(String industryId) {
        this.industryId = industryId;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public void setTrade(String trade) {
        this.trade = trade;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setSingleDescription(String singleDescription) {
        this.singleDescription = singleDescription;
    }

    public void setPostAddr(String postAddr) {
        this.postAddr = postAddr;
    }

    public void setEparchyCode(String eparchyCode) {
        this.eparchyCode = eparchyCode;
    }

    public int getAttentionNum() {
        return attentionNum;
    }

    public String getImage() {
        return image;
    }

    public String getIndustryId() {
        return industryId;
    }

    public int getFansNum() {
        return fansNum;
    }

    public String getTrade() {
        return trade;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getContactName() {
        return contactName;
    }

    public String getSingleDescription() {
        return singleDescription;
    }

    public String getPostAddr() {
        return postAddr;
    }

    public String getEparchyCode() {
        return eparchyCode;
    }

    /**
     * Although it is declared below the getters, this is an ordinary field, and its place in the
     * class makes no difference to Java.
     */
    private String postAddr;

    /**
     * Returns null for empty decoded text. Otherwise the result of JsonUtil.jsonToObject is cast
     * to UserExtra, which relies on that call building an instance of the class it is given.
     */
    public static UserExtra parse(byte[] bs) {
        String str = FileUtils.readBytes(bs);
        UserExtra user = null;
        if (StringUtils.isNotEmpty(str)) {
            user = (UserExtra) JsonUtil.jsonToObject(str, UserExtra.class);
        }
        return user;
    }
}
