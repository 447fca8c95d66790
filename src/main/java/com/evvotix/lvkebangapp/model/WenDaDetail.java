/*
 * Wraps a single question (data) with a relevantNum string, parsed from JSON by parseWenDaDetail.
 */
package com.evvotix.lvkebangapp.model;

import com.evvotix.lvkebangapp.utils.JsonUtil;
import com.evvotix.lvkebangapp.utils.StringUtils;

public class WenDaDetail extends Entity {
    private String relevantNum;
    private WenDa data;

    public WenDa getData() {
        return data;
    }

    public void setData(WenDa data) {
        this.data = data;
    }

    public String getRelevantNum() {
        return relevantNum;
    }

    public void setRelevantNum(String relevantNum) {
        this.relevantNum = relevantNum;
    }

    /**
     * Returns null for empty input or when JsonUtil.getMapJsonObject yields null; otherwise it
     * returns the parsed wrapper cast to WenDaDetail.
     */
    public static WenDaDetail parseWenDaDetail(String st) {
        WenDaDetail result = null;
        if (StringUtils.isEmpty(st)) {
            return null;
        }
        result = (WenDaDetail) JsonUtil.getMapJsonObject(st,
                WenDaDetail.class);
        if (result == null) {
            return null;
        }
        return result;
    }
}
