/*
 * Pairs result flags with user-facing messages. SUCCESS, SUCCESS_CODE and SUCCESS_MESSAGE all
 * carry "true" and the same message, so neither field alone tells them apart. The enum offers no
 * lookup from a value back to a constant.
 */
package com.evvotix.lvkebangapp.enums;

public enum ResultCodeEnum {
    SUCCESS("true", "操作成功"),
    ERROR("false", "信息有错"),
    HAS_MOBILE("1", "手机已注册"),
    SUCCESS_CODE("true", "操作成功"),
    SUCCESS_MESSAGE("true", "操作成功"),
    NOT_AUTHORIZE("2", "没有第三方登陆账户"),;


    private String value;
    private String message;

    private ResultCodeEnum(String value, String message) {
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
