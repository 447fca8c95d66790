/*
 * Keeps the user's contacts and groups in two local tables through a DbOpenHelper. Each save
 * replaces a whole table, and each read returns the table as a map in insertion order. onInit must
 * run before any other call, because every method uses the helper it sets. Every read and write
 * goes through methods synchronized on the single shared instance, so they do not interleave.
 */
package com.evvotix.lvkebangapp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evvotix.lvkebangapp.controller.HXSDKHelper;
import com.evvotix.lvkebangapp.model.Group;
import com.evvotix.lvkebangapp.model.User;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地数据库管理：我的联系人（users表）和我的群组（mygroup表）。
 * 数据库文件按当前聊天id区分，id变化时换到对应的文件。
 */
public class DBManager {

    private static final DBManager INSTANCE = new DBManager();

    /**
     * Set by onInit and null until then, so calling any other method first fails.
     */
    private DbOpenHelper dbHelper;
    /**
     * Chat id that the current helper was opened for.
     */
    private String dbId;

    public static DBManager getInstance() {
        return INSTANCE;
    }

    public synchronized void onInit(Context context) {
        String id = HXSDKHelper.getInstance().getHXId();
        // When the chat id has changed, the old helper's database is closed before a helper is
        // fetched again; with the same id it stays open.
        if (dbHelper != null && !id.equals(dbId)) {
            dbHelper.closeDB();
        }
        dbHelper = DbOpenHelper.getInstance(context);
        dbId = id;
    }

    /**
     * 用给定列表替换保存的联系人（不保存密码）；null不做改动
     */
    public synchronized void saveMyUserList(List<User> users) {
        // An empty list clears the table; only null leaves it alone.
        if (users == null) {
            return;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The delete and the inserts run in one transaction. If any insert throws, endTransaction
        // rolls everything back and the old rows remain.
        db.beginTransaction();
        try {
            db.delete(UsersDao.TABLE_NAME, null, null);
            for (User u : users) {
                ContentValues v = new ContentValues();
                v.put(UsersDao.COLUMN_USERID, u.getUserId());
                v.put(UsersDao.COLUMN_NICKNAME, u.getNickName());
                v.put(UsersDao.COLUMN_USERNAME, u.getUserName());
                v.put(UsersDao.COLUMN_IMAGE, u.getImage());
                v.put(UsersDao.COLUMN_CUSTNAME, u.getCustName());
                v.put(UsersDao.COLUMN_CUSTID, u.getCustId());
                v.put(UsersDao.COLUMN_SINGLEDESCRIPTION, u.getSingleDescription());
                v.put(UsersDao.COLUMN_CONTACTNAME, u.getContactName());
                v.put(UsersDao.COLUMN_FIRSTLETTERS, u.getFirstLetters());
                // Insert-or-replace: if the table declares a unique key, rows that clash on it
                // leave only the later one.
                db.replace(UsersDao.TABLE_NAME, null, v);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 保存的联系人，以userId为键，按保存顺序；可修改
     */
    public synchronized Map<String, User> getMyUsersMap() {
        Map<String, User> map = new LinkedHashMap<String, User>();
        // Ordering by rowid returns rows in the order they were saved.
        Cursor c = dbHelper.getReadableDatabase().query(UsersDao.TABLE_NAME, null, null, null, null, null, "rowid");
        try {
            while (c.moveToNext()) {
                User u = new User();
                u.setUserId(str(c, UsersDao.COLUMN_USERID));
                u.setNickName(str(c, UsersDao.COLUMN_NICKNAME));
                u.setUserName(str(c, UsersDao.COLUMN_USERNAME));
                u.setImage(str(c, UsersDao.COLUMN_IMAGE));
                u.setCustName(str(c, UsersDao.COLUMN_CUSTNAME));
                u.setCustId(str(c, UsersDao.COLUMN_CUSTID));
                u.setSingleDescription(str(c, UsersDao.COLUMN_SINGLEDESCRIPTION));
                u.setContactName(str(c, UsersDao.COLUMN_CONTACTNAME));
                u.setFirstLetters(str(c, UsersDao.COLUMN_FIRSTLETTERS));
                // A duplicate id keeps its first position in the map but takes the later user's
                // data; a null userId becomes a single null key.
                map.put(u.getUserId(), u);
            }
        } finally {
            c.close();
        }
        return map;
    }

    /**
     * 用给定列表替换保存的群组；null不做改动
     */
    public synchronized void saveMyGroupList(List<Group> groups) {
        // Same pattern as saveMyUserList: null leaves the table untouched, and an empty list
        // clears it.
        if (groups == null) {
            return;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(GroupDao.TABLE_NAME, null, null);
            for (Group g : groups) {
                ContentValues v = new ContentValues();
                v.put(GroupDao.COLUMN_GROUPID, g.getGroupId());
                v.put(GroupDao.COLUMN_GROUPSUBJECT, g.getGroupSubject());
                v.put(GroupDao.COLUMN_NEWAVATAR, g.getNewAvatar());
                v.put(GroupDao.COLUMN_AVATAR, g.getAvatar());
                v.put(GroupDao.COLUMN_GROUPDESC, g.getGroupDesc());
                v.put(GroupDao.COLUMN_ISAPPLY, g.getIsApply());
                v.put(GroupDao.COLUMN_CREATER, g.getCreater());
                v.put(GroupDao.COLUMN_ISADMIN, g.getIsAdmin());
                v.put(GroupDao.COLUMN_EMOBGROUPID, g.getEmobGroupId());
                v.put(GroupDao.COLUMN_GROUPTRADE, g.getGroupTrade());
                db.replace(GroupDao.TABLE_NAME, null, v);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 我的群组，以groupId为键
     */
    public Map<String, Group> getMyGroupMap() {
        return groupMap(false);
    }

    /**
     * 我的群组，以聊天群id（emobGroupId）为键
     */
    public Map<String, Group> getMyGroupEmobGroupMap() {
        return groupMap(true);
    }

    /**
     * The flag changes only the map key. Each call runs a fresh query and builds new Group
     * objects.
     */
    private synchronized Map<String, Group> groupMap(boolean byEmobId) {
        Map<String, Group> map = new LinkedHashMap<String, Group>();
        Cursor c = dbHelper.getReadableDatabase().query(GroupDao.TABLE_NAME, null, null, null, null, null, "rowid");
        try {
            while (c.moveToNext()) {
                Group g = new Group();
                g.setGroupId(str(c, GroupDao.COLUMN_GROUPID));
                g.setGroupSubject(str(c, GroupDao.COLUMN_GROUPSUBJECT));
                g.setNewAvatar(str(c, GroupDao.COLUMN_NEWAVATAR));
                g.setAvatar(str(c, GroupDao.COLUMN_AVATAR));
                g.setGroupDesc(str(c, GroupDao.COLUMN_GROUPDESC));
                g.setIsApply(str(c, GroupDao.COLUMN_ISAPPLY));
                g.setCreater(str(c, GroupDao.COLUMN_CREATER));
                g.setIsAdmin(str(c, GroupDao.COLUMN_ISADMIN));
                g.setEmobGroupId(str(c, GroupDao.COLUMN_EMOBGROUPID));
                g.setGroupTrade(str(c, GroupDao.COLUMN_GROUPTRADE));
                // Groups that share a key collapse to one entry, which keeps the position of the
                // first one read and the data of the last.
                map.put(byEmobId ? g.getEmobGroupId() : g.getGroupId(), g);
            }
        } finally {
            c.close();
        }
        return map;
    }

    private static String str(Cursor c, String column) {
        // Throws IllegalArgumentException when the column is missing from the table, instead of
        // reading from a wrong index.
        return c.getString(c.getColumnIndexOrThrow(column));
    }
}
