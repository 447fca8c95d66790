/*
 * Maps comment nesting levels to their codes and display text: "1" is FATHER, a top-level reply,
 * and "2" is SON, a nested reply. Both lookups scan values() in declaration order and return the
 * first constant that StringUtils.equals matches. They return null when nothing matches, so
 * callers must handle null.
 */
package com.evvotix.lvkebangapp.enums;

import com.evvotix.lvkebangapp.utils.StringUtils;

public enum CommentLevelEnum {
    FATHER("1", "父回复"),
    SON("2", "子回复");

    private String value;
    private String message;

    private CommentLevelEnum(String value, String message) {
        this.value = value;
        this.message = message;
    }


    /**
     * Despite its parameter name, this compares against the message text and not the code. For
     * example, "子回复" yields SON, while "2" yields null.
     */
    public static CommentLevelEnum getEnumByMessage(String code) {
        CommentLevelEnum result = null;
        for (CommentLevelEnum relationEnum : CommentLevelEnum.values()) {
            if (StringUtils.equals(relationEnum.message, code)) {
                result = relationEnum;
                break;
            }
        }
        return result;
    }

    public static CommentLevelEnum getEnumByValue(String code) {
        CommentLevelEnum result = null;
        for (CommentLevelEnum relationEnum : CommentLevelEnum.values()) {
            if (StringUtils.equals(relationEnum.value, code)) {
                result = relationEnum;
                break;
            }
        }
        return result;
    }


    public String getValue() {
        return value;
    }


    public String getMessage() {
        return message;
    }


}
