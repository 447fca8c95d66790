/*
 * Carries one JianJie plus a relevantNum string. parseJianJieDetail maps a JSON object onto the
 * class and returns null when the string is empty or JsonUtil yields null.
 */
package com.evvotix.lvkebangapp.model;

import com.evvotix.lvkebangapp.utils.JsonUtil;
import com.evvotix.lvkebangapp.utils.StringUtils;

/**
 * 简介详情实体类 
 * */
public class JianJieDetail extends Entity{
	
    private JianJie data;
	/**
	 * relevantNum is kept as the received text and is never converted to a number here.
	 */
	private String relevantNum;

	public JianJie getData() {
		return data;
	}

	public void setData(JianJie data) {
		this.data = data;
	}

	public String getRelevantNum() {
		return relevantNum;
	}

	public void setRelevantNum(String relevantNum) {
		this.relevantNum = relevantNum;
	}
	
	public static JianJieDetail parseJianJieDetail(String str){
		JianJieDetail detail = null;
		if(StringUtils.isEmpty(str)){
			return detail;
		}
		Object obj = JsonUtil.getMapJsonObject(str, JianJieDetail.class);
		if(obj!=null){
			detail = (JianJieDetail)obj;
		}
		return detail;
	}

}
