/*
 * getSmiledText hands back the exact text builder it received; the context and source arguments
 * are not read.
 */
package com.evvotix.lvkebangapp.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * 表情工具类。应用中没有表情图片，文字原样返回。
 */
public class SmileUtils {

    public static SpannableStringBuilder getSmiledText(Context context, SpannableStringBuilder text, Spanned source) {
        return text;
    }
}
