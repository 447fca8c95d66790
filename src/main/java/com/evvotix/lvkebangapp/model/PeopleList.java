/*
 * Holds People records for ListEntity; getPeoplelist and getList hand out the same list, and
 * callers fill it through that reference. With no setters, pageSize and postCount stay 0 unless
 * something writes the fields directly.
 */
package com.evvotix.lvkebangapp.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户列表实体类
 * 
 */
public class PeopleList extends Entity implements ListEntity {
	
	private int pageSize;
	private int postCount;
	
	
	public final static int CATALOG_RECOMMEND = 0;//推荐列表，没有
	public final static int CATALOG_NONGYE  = 1;//农业
	public final static int CATALOG_SHIPIN = 2;//食品
	public final static int CATALOG_SHENGWU = 3;//生物
	public final static int CATALOG_JIANKANG = 4;//健康
	public final static int CATALOG_HUANBAO = 5;//环保
	
	private List<People> peoplelist = new ArrayList<People>();

	public List<People> getPeoplelist() {
		return peoplelist;
	}
	
	public int getPageSize() {
		return pageSize;
	}

	public int getPostCount() {
		return postCount;
	}
	@Override
	public List<?> getList() {
		return peoplelist;
	}
}
