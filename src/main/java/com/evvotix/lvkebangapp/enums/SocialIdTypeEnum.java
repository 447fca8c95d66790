/*
 * Holds one constant, WECHAT, pairing the string code "wechat" with a label; getValue returns the
 * code and getMessage the label.
 */
package com.evvotix.lvkebangapp.enums;

/**
 * 第三方登录账户类型
 */
public enum SocialIdTypeEnum {
    WECHAT("wechat", "微信");

    private String value;
    private String message;

    private SocialIdTypeEnum(String value, String message) {
        this.value = value;
        this.message = message;
    }

    public String getValue() {
        return value;
    }

    public String getMessage() {
        return message;
    }

}
