/*
 * Null-tolerant string helpers: blank checks, equality, integer parsing with a fallback, a
 * substring with a clamped end, and two HTML helpers. One is built on Html.fromHtml; the other is
 * a case-insensitive body search.
 */
package com.evvotix.lvkebangapp.utils;

import android.text.Html;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * null、空串或只有空白时为true
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /**
     * Two nulls are equal; a null and a non-null are not.
     */
    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Any failure yields defValue, including null (trim throws), text such as "12a", or a number
     * beyond the int range. Surrounding spaces are allowed, so " 12 " parses to 12.
     */
    public static int toInt(String s, int defValue) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    public static int toInt(String s) {
        return toInt(s, 0);
    }

    /**
     * end超出长度时截到末尾
     */
    public static String substring(String s, int begin, int end) {
        // Only end is clamped. A begin beyond the length, or a negative begin, still throws. For
        // example, ("abc", 1, 10) gives "bc".
        return s.substring(begin, Math.min(end, s.length()));
    }

    /**
     * 把含HTML转义字符（&amp;lt;等）的内容转成纯文本
     */
    public static String getContentUnescapeHtml(String s) {
        return s == null ? null : Html.fromHtml(s).toString().trim();
    }

    /**
     * 取&lt;body&gt;中的内容；没有body时原样返回，null时为""
     */
    public static String getHtmlBody(String html) {
        if (html == null) {
            return "";
        }
        // Tags are searched in a lower-cased copy so the match ignores case. The positions found
        // there are then used to cut the original html.
        String lower = html.toLowerCase();
        int start = lower.indexOf("<body");
        int end = lower.lastIndexOf("</body>");
        if (start < 0 || end < start) {
            return html;
        }
        // Content starts after the first '>' that follows "<body", which skips any body
        // attributes. For example, "<BODY class=x>hi</body>" gives "hi".
        return html.substring(lower.indexOf('>', start) + 1, end);
    }
}
