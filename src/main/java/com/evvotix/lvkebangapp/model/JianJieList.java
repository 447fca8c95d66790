/*
 * Holds one page of JianJie items and serves them through ListEntity.getList. parseJianJieList
 * maps a JSON object with a data array and a num string onto the class, then fills pageSize,
 * postCount and listObject from them. parseTempJianJieList skips the wrapper and builds the same
 * fields from a bare array parsed by parseSimpleList. Callers get null back when the string is
 * empty or JsonUtil returns nothing.
 */
package com.evvotix.lvkebangapp.model;

import com.google.gson.reflect.TypeToken;
import com.evvotix.lvkebangapp.utils.JsonUtil;
import com.evvotix.lvkebangapp.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * JianJie列表实体类
 * 
 */
public class JianJieList extends Entity implements ListEntity {

	/**
	 * These catalog codes are declared but not used by this class.
	 */
	public final static int CATALOG_RECOMMEND = 0;//推荐列表，没有
	public final static int CATALOG_NONGYE  = 1;//农业
	public final static int CATALOG_SHIPIN = 2;//食品
	public final static int CATALOG_SHENGWU = 3;//生物
	public final static int CATALOG_JIANKANG = 4;//健康
	public final static int CATALOG_HUANBAO = 5;//环保

	private int pageSize;
	private int postCount;
	private String num;
	private List<JianJie> data;
	private List<JianJie> listObject = new ArrayList<JianJie>();

	public List<JianJie> getListObject() {
		return listObject;
	}

	public void setListObject(List<JianJie> listObject) {
		this.listObject = listObject;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public List<JianJie> getData() {
		return data;
	}

	public void setData(List<JianJie> data) {
		this.data = data;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPostCount() {
		return postCount;
	}

	public void setPostCount(int postCount) {
		this.postCount = postCount;
	}
	
	@Override
	public List<?> getList() {
		return listObject;
	}
	
	/**
	 * 获得简介列表
	 * @param str
	 * @return
	 */
	public static JianJieList parseJianJieList(String str){
		JianJieList list = null;
		if(!StringUtils.isEmpty(str)){
			Object obj = JsonUtil.getMapJsonObject(str, JianJieList.class);
			if(obj!=null){
				list = (JianJieList)obj;
				// A null data falls back to an empty list, so the size call and addAll below never
				// see null.
				List<JianJie> data = list.getData() != null ? list.getData() : new ArrayList<JianJie>();
				list.setPageSize(data.size());
				// num is a String, so it is converted here; e.g. "120" gives postCount 120, while
				// pageSize stays the item count.
				list.setPostCount(StringUtils.toInt(list.getNum(), 0));
				// getList returns listObject, not data, so this copy is what list consumers see.
				list.getListObject().addAll(data);
			}
		}
		return list;
	}
	/**
	 * 通过List创建简介列表
	 * @param str
	 * @return
	 */
	public static JianJieList parseTempJianJieList(String str) {
		ArrayList<JianJie> alist = parseSimpleList(str);
		if(alist != null){
			JianJieList list = new JianJieList();
			list.setData(alist);
			list.setPageSize(alist.size());
			list.setPostCount(alist.size());
			list.getListObject().addAll(alist);
			return list;
		}
		return null;
	}
	/**
	 * 获得简介列表
	 * @param str
	 * @return
	 */
	
	public static ArrayList<JianJie> parseSimpleList(String str){
		ArrayList<JianJie> list = null;
		if(StringUtils.isEmpty(str)){
			return list;
		}
		// The anonymous TypeToken keeps List<JianJie> at runtime, so the elements come back as
		// JianJie objects rather than untyped values.
		Object obj = JsonUtil.jsonToList(str, new TypeToken<List<JianJie>>(){}.getType());
		if(obj!=null && obj instanceof ArrayList<?>){
			list = (ArrayList<JianJie>)obj;
		}
		return list;
	}
}
