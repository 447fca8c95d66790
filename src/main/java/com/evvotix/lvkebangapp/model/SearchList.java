/*
 * Holds Search results for ListEntity; getSearchlist and getList return the same list. parse fills
 * that list with one Search object added ten times and sets both counts to 10 to match.
 */
package com.evvotix.lvkebangapp.model;

import com.evvotix.lvkebangapp.framework.AppException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索列表实体类
 * 
 */
public class SearchList extends Entity implements ListEntity {
	private int pageSize;
	private int postCount;
	
	/**
	 * The catalog strings are not read in this class.
	 */
	public final static String CATALOG_PEOPLE  = "people";
	public final static String CATALOG_GROUP = "group";
	
	private List<Search> searchList = new ArrayList<Search>();

	public List<Search> getSearchlist() {
		return searchList;
	}
	
	public int getPageSize() {
		return pageSize;
	}

	public int getPostCount() {
		return postCount;
	}

	/**
	 * 返回固定的示例数据，不读取输入流
	 */
	public static SearchList parse(InputStream inputStream) throws IOException, AppException {
		SearchList list = new SearchList();
		// The fields are written directly because the class has no setters.
		list.postCount = 10;
		list.pageSize = 10;
		
		Search search = new Search();
		search.setAvatar("http://c.hiphotos.baidu.com/baike/g%3D0%3Bw%3D268/sign=5bfccc0a8e13632705edc738e6b292da/838ba61ea8d3fd1f0b17f2ec344e251f94ca5fcd.jpg");
		search.setTitle("这是一条见解的标题");
		search.setAuthor("王小明");
		search.setId(423424);
		
		// Each add inserts the same instance, so changing one entry through the list changes all
		// ten.
		list.getSearchlist().add(search);
		list.getSearchlist().add(search);
		list.getSearchlist().add(search);
		list.getSearchlist().add(search);
		list.getSearchlist().add(search);
		list.getSearchlist().add(search);
		list.getSearchlist().add(search);
		list.getSearchlist().add(search);
		list.getSearchlist().add(search);
		list.getSearchlist().add(search);
		return list;
	}
	@Override
	public List<?> getList() {
		return searchList;
	}

}
