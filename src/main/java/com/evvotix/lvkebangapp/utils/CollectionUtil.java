package com.evvotix.lvkebangapp.utils;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * 集合类
 */
public class CollectionUtil {
	/**
	 * 检查{@code Map}是否为空
	 * @param map 要检查的{@code Map}
	 * @return 如果map == null || map.isEmpty()则返回true，否则false
	 */
	public static boolean isEmptyMap(Map map){
		return (map == null || map.isEmpty());
	}

	/**
	 * 检查{@code Map}是否不为空
	 * @param map 要检查的{@code Map}
	 * @return 如果map != null && !map.isEmpty()则返回true，否则false
	 */
	public static boolean isNotEmptyMap(Map map){
		return !isEmptyMap(map);
	}
	
	/**
	 * 从一个给的值中的一个属性检索对象数组
	 * 
	 * @param inValue 要搜索的数组
	 * @param fieldName 属性名
	 * @param colValue 要搜索的值
	 * @return 对象
	 * @throws NoSuchFieldException 
	 */
	public static <T> T find(T[] inValue,String fieldName,String colValue) throws NoSuchFieldException {
		if (inValue == null || inValue.length == 0 || StringUtils.isEmpty(fieldName) || StringUtils.isEmpty(colValue)) {
			return null;
		}
		Class<?> inFieldType = inValue[0].getClass();
		Field field = inFieldType.getDeclaredField(fieldName);
		field.setAccessible(true);
		T t = null;
		for (int i = 0; i < inValue.length; i++) {
			t = inValue[i];
			if(field != null){
				try {
					Object obj = field.get(t);
					if (obj != null && colValue.equals(obj.toString())) {
						return t;
					}
				} catch (Exception e) {
					return null;
				}
			}
			t = null;
		}
		return t;		
	}
}
