/*
 * Converts JSON text to Java objects with Gson. jsonToList and jsonToObject skip empty input and
 * pass parse errors to AppException.json, returning null in both cases; getMapJsonObject and
 * parseJson catch nothing, so malformed input throws to the caller.
 */
package com.evvotix.lvkebangapp.utils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.evvotix.lvkebangapp.framework.AppException;
import com.evvotix.lvkebangapp.model.Group;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class JsonUtil {

	public static Map<String, Object> json2Map(String jsonString) {
		Map<String, Object> map = null;
		return map;
	}

	/**
	 * json转换成list或JavaBean
	 *
	 * @param jsonString
	 * @return
	 */
	public static Object jsonToList(String jsonString, Type type) {
		// A Type, such as one from a TypeToken for List<Group>, lets Gson build generic
		// collections that a plain Class cannot describe.
		Object object = null;
		if (StringUtils.isNotEmpty(jsonString)) {
			try {
				Gson gson = new Gson();
				object = gson.fromJson(jsonString, type);
			} catch (Exception ex) {
				AppException.json(ex);
			}
		}
		return object;
	}
	
	/**
	 * josn转换成JavaBean
	 * @param jsonString
	 * @return
	 */
	public static Object jsonToObject(String jsonString, Class beanClass) {
		Object object = null;
		if (StringUtils.isNotEmpty(jsonString)) {
			try {
				Gson gson = new Gson();
				object = gson.fromJson(jsonString, beanClass);
			} catch (Exception ex) {
				AppException.json(ex);
			}
		}
		return object;
	}

	/**
	 * No empty check: a blank or non-object JSON string throws, since getAsJsonObject requires a
	 * top-level object.
	 */
	public static JsonObject parseJson(String json){
	    JsonParser parser = new JsonParser();
	    return parser.parse(json).getAsJsonObject();
	}

	/**
	 * Unlike jsonToObject, a Gson syntax error propagates here instead of becoming null.
	 */
	public static Object getMapJsonObject(String json , Class beanClass){
		Object obj = null ;
		if(StringUtils.isNotEmpty(json)){
			Gson gson = new Gson();
			obj = gson.fromJson(json , beanClass);
		}
		return obj;
	}



	
	public static void main(String[] args) {
		Gson gson = new Gson();
		String sss = "[{\"groupSubject\":\"groupSubject\"}]";
		List<Group> list = (List<Group>)jsonToList(sss,new TypeToken<List<Group>>(){}.getType());
		System.out.print(list);
	}
	
}
