/*
 * Converts an arbitrary object to int, String or Boolean, returning the caller's default whenever
 * the conversion throws.
 */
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
		// Parses obj.toString(), so "12" gives 12 while "12.5", overflow or a null obj gives
		// defValue.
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
			return (Boolean)obj;
		}catch(Exception e){}
		return defValue;
	}
}
