/*
 * Formats epoch-millisecond values using a new SimpleDateFormat on each call, with the default
 * locale and time zone.
 */
package com.evvotix.lvkebangapp.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtil {

    /**
     * 毫秒时间格式化为"yyyy-MM-dd HH:mm"；null时为""
     */
    public static String getFormatTime(Long time) {
        if (time == null) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }
}
