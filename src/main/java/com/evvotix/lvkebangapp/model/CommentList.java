/*
 * Holds one page of comments decoded from a JSON object. parseCommentList lets JsonUtil fill data
 * and num, copies data into listObject (the list that getList returns), and derives pageSize and
 * postCount from them. Callers read getList and getPostCount only after parsing.
 */
package com.evvotix.lvkebangapp.model;

import com.evvotix.lvkebangapp.utils.JsonUtil;
import com.evvotix.lvkebangapp.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentList extends Entity implements ListEntity {

    private List<Comment> listObject;
    private int pageSize;
    private int postCount;
    private String num;
    private List<Comment> data;

    /**
     * Starts empty, so getList on a freshly built instance returns an empty list rather than null.
     */
    public CommentList() {
        listObject = new ArrayList<Comment>();
    }

    public List<Comment> getListObject() {
        return listObject;
    }

    public void setListObject(List<Comment> listObject) {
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

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public List<Comment> getData() {
        return data;
    }

    public void setData(List<Comment> data) {
        this.data = data;
    }

    /**
     * Returns null for empty input or when JsonUtil yields null. Example: data with 10 comments
     * and num "57" gives pageSize 10 and postCount 57. If num cannot be read as an int, postCount
     * takes the fallback of 0 passed to toInt.
     */
    public static CommentList parseCommentList(String jsonStr) {
        CommentList list = null;
        if (StringUtils.isEmpty(jsonStr))
            return null;
        Object object = JsonUtil.getMapJsonObject(jsonStr, CommentList.class);
        if (null != object) {
            list = (CommentList) object;
            // A missing data array counts as empty, so pageSize becomes 0 and addAll adds nothing.
            List<Comment> tempList = list.getData() != null ? list.getData() : new ArrayList<Comment>();
            list.pageSize = tempList.size();
            list.postCount = StringUtils.toInt(list.getNum(), 0);
            // Appends after any items already in listObject.
            list.getListObject().addAll(tempList);
        }
        return list;
    }

}
