package com.evvotix.lvkebangapp.utils;

public class RegexUtil {
	/**
	 * 字符串是否为手机号码
	 * @param mobile 手机
	 * @return boolean
	 */
	public static boolean isMobile(final String mobile){
		if(mobile==null){
			return false;
		}
		// Exactly eleven digits starting 13, 14, 15, 17 or 18; no spaces or country code.
		return mobile.matches("^(13|15|18|14|17)[0-9]{9}$");
	}
}
