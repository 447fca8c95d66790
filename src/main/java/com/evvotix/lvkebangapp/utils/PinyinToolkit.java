/*
 * Maps the first character of a string to an index letter. ASCII letters are upper-cased directly.
 * Any other character is encoded as GB2312, its two bytes are combined into a four-digit code, and
 * that code is looked up among the ranges in SECTION_START. Anything that cannot be placed falls
 * back to "#".
 */
package com.evvotix.lvkebangapp.utils;

import java.io.UnsupportedEncodingException;

/**
 * 拼音工具类：按GB2312一级汉字的区位码分段取首字母
 */
public class PinyinToolkit {

    // 各首字母在GB2312中的起始区位码，最后一个是一级汉字的结束
    private static final int[] SECTION_START = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594,
            2787, 3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925,
            5249, 5590};
    /**
     * Entry i pairs with the range from SECTION_START[i] up to, but not including, SECTION_START[i
     * + 1]. SECTION_START has one more entry than this array, so i + 1 stays in bounds.
     */
    private static final char[] FIRST_LETTER = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K',
            'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z'};

    /**
     * 首字的大写首字母A-Z；数字、符号和不认识的字为"#"
     */
    public static String firstEnglishSpell(String s) {
        if (s == null || s.length() == 0) {
            return "#";
        }
        char c = s.charAt(0);
        // Only ASCII letters take this shortcut. Digits and other one-byte characters encode to a
        // single GB2312 byte, skip the lookup and end as "#".
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(Character.toUpperCase(c));
        }
        try {
            byte[] b = String.valueOf(c).getBytes("GB2312");
            if (b.length == 2) {
                // Subtracting 0xA0 from each byte gives two parts that are combined as part one
                // times 100 plus part two. For example, bytes 0xB0 0xA1 give 16 * 100 + 1 = 1601,
                // the first value of the 'A' range.
                int code = ((b[0] & 0xff) - 0xa0) * 100 + (b[1] & 0xff) - 0xa0;
                for (int i = 0; i < FIRST_LETTER.length; i++) {
                    // Codes below 1601, or at or above the last boundary 5590, match no range, and
                    // the method returns "#".
                    if (code >= SECTION_START[i] && code < SECTION_START[i + 1]) {
                        return String.valueOf(FIRST_LETTER[i]);
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            TLog.error(e.toString());
        }
        return "#";
    }
}
