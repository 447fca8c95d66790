/*
 * Holds one page of groups and offers two ways to parse it. parseGroupList reads a JSON object
 * with data and num. parseTempGroupList reads a bare JSON array through parseSimpleList. Each
 * copies the groups into listObject, which getList returns, and sets pageSize to the number of
 * items. postCount comes from num in the first case and from the array length in the second.
 */
package com.evvotix.lvkebangapp.model;

import com.google.gson.reflect.TypeToken;
import com.evvotix.lvkebangapp.utils.JsonUtil;
import com.evvotix.lvkebangapp.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GroupList extends Entity implements ListEntity {

    /**
     * Catalog numbers: 0 for recommended, and 1 to 5 for the same industries, in the same order,
     * as IndustryEnum's codes.
     */
    public final static int CATALOG_RECOMMEND = 0;
    public final static int CATALOG_NONGYE = 1;
    public final static int CATALOG_SHIPIN = 2;
    public final static int CATALOG_SHENGWU = 3;
    public final static int CATALOG_JIANKANG = 4;
    public final static int CATALOG_HUANBAO = 5;


    private List<Group> listObject;
    private int pageSize;
    private int postCount;
    /**
     * An int here, unlike CommentList's String num, so no text conversion is needed when it is
     * copied into postCount.
     */
    private int num;
    private List<Group> data;

    public GroupList() {
        listObject = new ArrayList<Group>();
    }

    public List<Group> getListObject() {
        return listObject;
    }

    public void setListObject(List<Group> listObject) {
        this.listObject = listObject;
    }

    @Override
    public List<?> getList() {
        return this.listObject;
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

    public List<Group> getData() {
        return data;
    }

    public void setData(List<Group> data) {
        this.data = data;
    }

    /**
     * Example: a three-element array gives pageSize 3 and postCount 3, and both data and
     * listObject hold the same three Group objects. Returns null when parseSimpleList returns
     * null.
     */
    public static GroupList parseTempGroupList(String jsonStr) {
        GroupList groupList = null;
        ArrayList<Group> groups = parseSimpleList(jsonStr);
        if (groups == null) {
            return null;
        } else {
            groupList = new GroupList();
            groupList.setData(groups);
            groupList.pageSize = groups.size();
            groupList.postCount = groups.size();
            // listObject is a separate list from data; adding to or removing from one does not
            // change the other.
            groupList.getListObject().addAll(groups);
        }
        return groupList;
    }


    /**
     * Returns null for empty text, or unless JsonUtil returns an ArrayList of Group.
     */
    public static ArrayList<Group> parseSimpleList(String jsonStr) {
        if (StringUtils.isEmpty(jsonStr))
            return null;
        ArrayList<Group> list = null;

        Type listType = new TypeToken<List<Group>>() {
        }.getType();
        Object object = JsonUtil.jsonToList(jsonStr, listType);
        if (object != null && object instanceof ArrayList) {
            list = (ArrayList<Group>) object;
        }

        return list;
    }

    /**
     * Example: data with 10 groups and num 42 gives pageSize 10 and postCount 42. Returns null for
     * empty text or a null result from JsonUtil.
     */
    public static GroupList parseGroupList(String jsonStr) {
        GroupList list = null;
        if (StringUtils.isEmpty(jsonStr))
            return null;
        Object object = JsonUtil.getMapJsonObject(jsonStr, GroupList.class);
        if (null != object) {
            list = (GroupList) object;
            // A missing data array counts as empty, so pageSize becomes 0 and addAll adds nothing.
            List<Group> tempList = list.getData() != null ? list.getData() : new ArrayList<Group>();
            list.pageSize = tempList.size();
            list.postCount = list.getNum();
            list.getListObject().addAll(tempList);
        }
        return list;
    }


}
