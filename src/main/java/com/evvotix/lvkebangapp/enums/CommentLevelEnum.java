package com.evvotix.lvkebangapp.enums;

import com.evvotix.lvkebangapp.utils.StringUtils;

/**
 * Each level has a string code ("1" or "2") and a Chinese label, and both can be used to look it
 * up. Adding a level means giving it a code and a label that no other level uses.
 */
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
     * Matches the label exactly. Returns null when nothing matches, so callers must check for
     * null.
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

    /**
     * Looks up by the string code, so "1" matches FATHER. Returns null for an unknown code.
     */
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
