package com.evvotix.lvkebangapp.utils;

/**
 * Object对象操作 
 * 
 */
public class ObjectUtils {

	/**
	 * 将一个object对象转换成int类型
	 * @param obj
	 * @return int
	 */
	public static int toInt(Object obj,int defValue){
		// A null obj or non-integer text gives defValue; "12" gives 12, "12.0" gives defValue.
		try{
			return Integer.parseInt(obj.toString());
		}catch(Exception e){}
		return defValue;
	}
	
	/**
	 * 将一个object对象转换成String
	 * @param obj
	 * @return String
	 */
	public static String toString(Object obj,String defValue){
		try{
			return obj.toString();
		}catch(Exception e){}
		return defValue;
	}
	
	public static Boolean toBoolean(Object obj,Boolean defValue){
		try{
			// A null obj is returned as null, not as defValue.
			return (Boolean)obj;
		}catch(Exception e){}
		return defValue;
	}
}
