/*
 * Turns an HTML string into display text whose links are rebuilt as MyURLSpan in a gray link
 * color, then passes the result through SmileUtils.getSmiledText.
 */
package com.evvotix.lvkebangapp.utils;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;

import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.widget.MyURLSpan;

/**
 * HTML标签转换 
 */
public class SpannedUtils {

	private static final String TAG = "SpannedUtils";

	/**
	 * Spanned转化SpannableStringBuilder且redit URL Style
	 * 
	 * @param source
	 * @return SpannableStringBuilder
	 */
	public static SpannableStringBuilder getSpannableStringBuilder(Context context,String source){
		Spanned sp = Html.fromHtml(source);
		SpannableStringBuilder style = new SpannableStringBuilder(sp);
		// Link spans are read from sp rather than style because clearSpans wipes every span on the
		// copy, HTML styling included, while sp keeps the original ranges.
		int index = sp.length();
		//循环遍历所有Span的url
		URLSpan[] urlSpans = sp.getSpans(0, index, URLSpan.class);
		//清除所有Span超链接
		style.clearSpans();
		int color = context.getResources().getColor(R.color.gray_link_text_color);//改变字体颜色
		for (URLSpan url : urlSpans){
			MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
			// Each link keeps its original start and end, so the new span and its color cover
			// exactly the old link text.
			style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			style.setSpan(new ForegroundColorSpan(color), sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return SmileUtils.getSmiledText(context,style,sp);
	}
	
}
