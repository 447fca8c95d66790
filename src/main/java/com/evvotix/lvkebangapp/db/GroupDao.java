/*
 * Data-access facade for the group table. Its constructor initialises DBManager with the given
 * context, and every read or write is then delegated to DBManager. The DBManager maps supply
 * lookups by app group id or by chat group id. Single-group getters return null for a missing
 * entry, and the list getter returns an empty list rather than null.
 */
package com.evvotix.lvkebangapp.db;

import android.content.Context;

import com.evvotix.lvkebangapp.model.Group;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GroupDao {

    public static final String TABLE_NAME = "mygroup";
    public static final String COLUMN_GROUPSUBJECT = "groupsubject";
    public static final String COLUMN_GROUPID = "groupid";
    public static final String COLUMN_NEWAVATAR = "newavatar";
    public static final String COLUMN_AVATAR = "avatar";
    public static final String COLUMN_GROUPDESC = "groupdesc";
    public static final String COLUMN_ISAPPLY = "isapply";
    public static final String COLUMN_CREATER = "creater";
    public static final String COLUMN_ISADMIN = "isadmin";
    public static final String COLUMN_EMOBGROUPID = "emobgroupid";
    public static final String COLUMN_GROUPTRADE = "grouptrade";

    /**
     * DBManager must be initialised before any of the calls below, so each instance does it on
     * construction.
     */
    public GroupDao(Context context) {
        DBManager.getInstance().onInit(context);
    }


    /**
     * Hands the whole list to DBManager in one call.
     */
    public void saveMyGroupList(List<Group> contactList) {
        DBManager.getInstance().saveMyGroupList(contactList);
    }

    public Map<String, Group> getMyGroupMap() {
        return DBManager.getInstance().getMyGroupMap();
    }

    /**
     * Keyed by the chat group id, unlike getMyGroupMap, which is keyed by the app group id.
     */
    public Map<String, Group> getMyEmobGroupMap() {
        return DBManager.getInstance().getMyGroupEmobGroupMap();
    }

    /**
     * 根据groupId获取Group 数据
     */
    public Group getGroup(String groupId) {

        Map<String, Group> datas = getMyGroupMap();
        // Returns null both when the map is null and when the id is missing.
        if (datas != null && datas.get(groupId) != null) {
            return datas.get(groupId);
        } else {
            return null;
        }
    }


    public Group getEmobGroup(String emobGroupId) {

        Map<String, Group> datas = getMyEmobGroupMap();
        if (datas != null && datas.get(emobGroupId) != null) {
            return datas.get(emobGroupId);
        } else {
            return null;
        }
    }


    /**
     * 获取我的所有群
     */
    public List<Group> getMyGroupList() {
        // List order follows whatever order the map's entry set yields, and a null or empty map
        // gives an empty list.
        List<Group> list = new ArrayList<>();
        Map<String, Group> map = getMyGroupMap();
        if (map != null && map.size() > 0) {
            for (Map.Entry<String, Group> entry : map.entrySet()) {
                list.add(entry.getValue());
            }
        }
        return list;
    }
}
