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
		return mobile.matches("^(13|15|18|14|17)[0-9]{9}$");
	}
}
