/*
 * Lists five industry categories, each pairing a string code from "1" to "5" with a display name.
 * getEnumByValue and getEnumByMessage look up a constant by code or by name; each returns the
 * first match, or null when none matches. These codes are the same numbers as GroupList's CATALOG_
 * constants 1 to 5.
 */
package com.evvotix.lvkebangapp.enums;

import com.evvotix.lvkebangapp.utils.StringUtils;

public enum IndustryEnum {

    NONGYE("1", "农业"),
    SHIPIN("2", "食品"),
    SHENGWU("3", "生物"),
    JIANKANG("4", "健康"),
    HUANBAO("5", "环保");

    private String value;
    private String message;

    private IndustryEnum(String value, String message) {
        this.value = value;
        this.message = message;
    }

    public static IndustryEnum getEnumByMessage(String code) {
        IndustryEnum result = null;
        for (IndustryEnum relationEnum : IndustryEnum.values()) {
            if (StringUtils.equals(relationEnum.message, code)) {
                result = relationEnum;
                break;
            }
        }
        return result;
    }

    /**
     * getEnumByValue("3") returns SHENGWU. "0", the number of GroupList.CATALOG_RECOMMEND, and any
     * other unlisted code return null.
     */
    public static IndustryEnum getEnumByValue(String code) {
        IndustryEnum result = null;
        for (IndustryEnum relationEnum : IndustryEnum.values()) {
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
