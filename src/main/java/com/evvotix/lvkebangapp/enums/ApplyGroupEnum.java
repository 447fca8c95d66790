/*
 * Pairs each join mode with a string code, "0" or "1", and a text message; getValue gives the
 * code, not the ordinal.
 */
package com.evvotix.lvkebangapp.enums;

/**
 * 加入群组是否需要审核
 */
public enum ApplyGroupEnum {
    NOAPPLY("0", "无需审核"),
    APPLY("1", "需要审核");

    private String value;
    private String message;

    private ApplyGroupEnum(String value, String message) {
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
