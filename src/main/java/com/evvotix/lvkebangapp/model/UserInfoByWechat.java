/*
 * Holds the nickname, head image URL and sex as strings. It has getters only and no setters.
 */
package com.evvotix.lvkebangapp.model;

/**
 * 微信用户信息（sns/userinfo的返回）
 */
public class UserInfoByWechat {

    private String nickname;
    private String headimgurl;
    // 性别，微信返回数字
    private String sex;

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getSex() {
        return sex;
    }
}
