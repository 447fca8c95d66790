/*
 * Wraps a page of users for list display. JSON is read either as an object with data and num
 * fields (parseUserList) or as a bare array (parseSimpleList, parseTempUserList). Each path copies
 * the users into listObject, which getList exposes through ListEntity. pageSize becomes the number
 * of users in the response, while postCount comes from num, or from the array length for a bare
 * array.
 */
package com.evvotix.lvkebangapp.model;

import com.google.gson.reflect.TypeToken;
import com.evvotix.lvkebangapp.utils.FileUtils;
import com.evvotix.lvkebangapp.utils.JsonUtil;
import com.evvotix.lvkebangapp.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class UserList extends Entity implements ListEntity {
    /**
     * Catalog codes 0 to 5. WenDaList uses the same names with different numbers (SHIPIN is 4 here
     * and 2 there), so the two sets are not interchangeable.
     */
    public static final int CATALOG_RECOMMEND = 0;
    public static final int CATALOG_NONGYE = 1;
    public static final int CATALOG_HUANBAO = 2;
    public static final int CATALOG_JIANKANG = 3;
    public static final int CATALOG_SHIPIN = 4;
    public static final int CATALOG_SHENGWU = 5;

    private int pageSize;
    private int postCount;
    /**
     * Starts as an empty list so the parse methods can call addAll without a null check; data is
     * the raw list from JSON and may be null.
     */
    private List<User> listObject = new ArrayList<>();
    private int num;
    private List<User> data;

    public List<User> getListObject() {
        return listObject;
    }

    public void setListObject(List<User> listObject) {
        this.listObject = listObject;
    }

    @Override
    public List<?> getList() {
        return listObject;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPostCount() {
        return postCount;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<User> getData() {
        return data;
    }

    public void setData(List<User> data) {
        this.data = data;
    }

    public static List<User> parseMyUserList(byte[] bs) {
        String str = FileUtils.readBytes(bs);
        List<User> userList = parseSimpleList(str);
        if (userList==null){
            userList = null;
        }
        return userList;
    }

    /**
     * If data holds 10 users and num is 57, pageSize becomes 10, postCount 57, and listObject
     * gains the 10 users. A missing data array is treated as empty, which gives pageSize 0.
     */
    public static UserList parseUserList(String st) {
        UserList userList = null;
        if (!StringUtils.isEmpty(st)) {
            userList = (UserList) JsonUtil.getMapJsonObject(st, UserList.class);
            if (userList != null) {
                List<User> rlist = userList.getData() != null ? userList.getData() : new ArrayList<User>();
                userList.pageSize = rlist.size();
                userList.postCount = userList.getNum();
                userList.getListObject().addAll(rlist);
            }
        }
        return userList;
    }

    /**
     * Returns null when the array cannot be parsed. Otherwise data and listObject hold the same
     * users and both counts equal the list size, so 3 users give pageSize 3 and postCount 3.
     */
    public static UserList parseTempUserList(String st) {
        ArrayList<User> rlist = parseSimpleList(st);
        if (rlist == null) {
            return null;
        } else {
            UserList userList = new UserList();
            userList.setData(rlist);
            userList.pageSize = rlist.size();
            userList.postCount = rlist.size();
            userList.getListObject().addAll(rlist);
            return userList;
        }

    }

    /**
     * Returns null for empty input, and whenever JsonUtil.jsonToList returns null or something
     * that is not an ArrayList. The cast is unchecked, so element types are not verified here.
     */
    public static ArrayList<User> parseSimpleList(String st) {
        ArrayList<User> rlist = null;
        if (StringUtils.isEmpty(st)) {
            rlist = null;
        } else {
            Object obj = JsonUtil.jsonToList(st, new TypeToken<List<User>>() {
            }.getType());
            if (obj != null) {
                if (obj instanceof ArrayList) {
                    rlist = (ArrayList<User>) obj;
                }
            }
        }
        return rlist;
    }


}
