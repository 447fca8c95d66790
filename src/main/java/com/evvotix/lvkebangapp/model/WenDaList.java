/*
 * Wraps a page of questions for list display in the same way UserList wraps users. parseWenDaList
 * reads an object with data and num, while parseTempWenDaList reads a bare array through
 * parseSimpleList. Both fill listObject, which getList exposes. Here num is text, so postCount is
 * converted with StringUtils.toInt.
 */
package com.evvotix.lvkebangapp.model;

import com.google.gson.reflect.TypeToken;
import com.evvotix.lvkebangapp.utils.JsonUtil;
import com.evvotix.lvkebangapp.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class WenDaList extends Entity implements ListEntity {
    /**
     * Numbered differently from UserList's constants of the same names.
     */
    public static final int CATALOG_RECOMMEND = 0;
    public static final int CATALOG_NONGYE = 1;
    public static final int CATALOG_SHIPIN = 2;
    public static final int CATALOG_SHENGWU = 3;
    public static final int CATALOG_JIANKANG = 4;
    public static final int CATALOG_HUANBAO = 5;

    private int pageSize;
    private int postCount;
    private List<WenDa> listObject = new ArrayList<>();
    /**
     * Kept as a String, unlike the int num in UserList.
     */
    private String num;
    private List<WenDa> data;

    public List<WenDa> getListObject() {
        return listObject;
    }

    public void setListObject(List<WenDa> listObject) {
        this.listObject = listObject;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public List<WenDa> getData() {
        return data;
    }

    public void setData(List<WenDa> data) {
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

    public static WenDaList parseWenDaList(String st) {
        WenDaList wendaList = null;
        if (!StringUtils.isEmpty(st)) {
            wendaList = (WenDaList) JsonUtil.getMapJsonObject(st, WenDaList.class);
            if (wendaList != null) {
                List<WenDa> rlist = wendaList.getData() != null ? wendaList.getData() : new ArrayList<WenDa>();
                wendaList.pageSize = rlist.size();
                // 0 is passed as the fallback value. If data holds 10 questions and num is "42",
                // pageSize is 10 and postCount is 42; a missing data array gives pageSize 0.
                wendaList.postCount = StringUtils.toInt(wendaList.getNum(), 0);
                wendaList.getListObject().addAll(rlist);
            }
        }
        return wendaList;
    }

    /**
     * Returns null when the array cannot be parsed. Otherwise both counts equal the number of
     * questions, and data and listObject hold the same elements.
     */
    public static WenDaList parseTempWenDaList(String st) {
        ArrayList<WenDa> rlist = parseSimpleList(st);
        if (rlist == null) {
            return null;
        } else {
            WenDaList wendaList = new WenDaList();
            wendaList.setData(rlist);
            wendaList.pageSize = rlist.size();
            wendaList.postCount = rlist.size();
            wendaList.getListObject().addAll(rlist);
            return wendaList;
        }

    }

    /**
     * Returns null for empty input or when the parsed result is not an ArrayList; the generic cast
     * is unchecked.
     */
    public static ArrayList<WenDa> parseSimpleList(String st) {
        ArrayList<WenDa> rlist = null;
        if (StringUtils.isEmpty(st)) {
            rlist = null;
        } else {
            Object obj = JsonUtil.jsonToList(st, new TypeToken<List<WenDa>>() {
            }.getType());
            if (obj != null) {
                if (obj instanceof ArrayList) {
                    rlist = (ArrayList<WenDa>) obj;
                }
            }
        }
        return rlist;
    }

}
