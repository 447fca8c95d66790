/*
 * Holds one page of HuaTi items for list screens and hands them out through ListEntity.getList.
 * parseHuaTiList maps a JSON object onto the class, then copies its data array into listObject,
 * which is the list getList actually returns. parseTempHuaTiList instead reads a bare JSON array
 * through parseSimpleList and fills the same fields itself. Each returns null when the string is
 * empty or JsonUtil yields nothing.
 */
package com.evvotix.lvkebangapp.model;

import com.google.gson.reflect.TypeToken;
import com.evvotix.lvkebangapp.utils.JsonUtil;
import com.evvotix.lvkebangapp.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题列表实体类
 */
public class HuaTiList extends Entity implements ListEntity {

	/**
	 * The catalog codes 0 to 5 are not read anywhere in this class.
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
	private List<HuaTi> data;
	private List<HuaTi> listObject = new ArrayList<HuaTi>();

	public List<HuaTi> getListObject() {
		return listObject;
	}

	public void setListObject(List<HuaTi> listObject) {
		this.listObject = listObject;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public List<HuaTi> getData() {
		return data;
	}

	public void setData(List<HuaTi> data) {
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
	
	public static HuaTiList parseHuaTiList(String str){
		HuaTiList list = null;
		if(!StringUtils.isEmpty(str)){
			Object obj = JsonUtil.getMapJsonObject(str, HuaTiList.class);
			if(obj!=null){
				list = (HuaTiList)obj;
				// Missing data still gives a usable list: pageSize 0 and an empty listObject.
				List<HuaTi> data = list.getData() != null ? list.getData() : new ArrayList<HuaTi>();
				list.setPageSize(data.size());
				// postCount is the total taken from num, not the page size, with 0 passed as the
				// fallback; e.g. num "37" and 10 items give pageSize 10 and postCount 37.
				list.setPostCount(StringUtils.toInt(list.getNum(), 0));
				list.getListObject().addAll(data);
			}
		}
		return list;
	}
	public static HuaTiList parseTempHuaTiList(String str) {
		ArrayList<HuaTi> alist = parseSimpleList(str);
		if(alist != null){
			HuaTiList list = new HuaTiList();
			list.setData(alist);
			list.setPageSize(alist.size());
			// A bare array carries no total, so both counts equal its size.
			list.setPostCount(alist.size());
			list.getListObject().addAll(alist);
			return list;
		}
		return null;
	}
	
	public static ArrayList<HuaTi> parseSimpleList(String str){
		ArrayList<HuaTi> list = null;
		if(StringUtils.isEmpty(str)){
			return list;
		}
		Object obj = JsonUtil.jsonToList(str, new TypeToken<List<HuaTi>>(){}.getType());
		if(obj!=null && obj instanceof ArrayList<?>){
			list = (ArrayList<HuaTi>)obj;
		}
		return list;
	}
}
