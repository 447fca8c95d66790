/*
 * Data-access facade for the local users table, backed by DBManager, which the constructor
 * initialises. Reads go through getMyUsersMap, which is keyed by user id. Writes take the whole
 * map: addUser and removeUser change it in memory, flatten it to a list and pass the full list
 * back through saveUserList. Lookups return null, and list getters return an empty list when
 * nothing is found.
 */
package com.evvotix.lvkebangapp.db;

import android.content.Context;

import com.evvotix.lvkebangapp.model.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UsersDao {
    public static final String TABLE_NAME = "users";
    public static final String COLUMN_NICKNAME = "nickName";
    public static final String COLUMN_USERNAME = "userName";
	public static final String COLUMN_PASSWD = "passWd";
    public static final String COLUMN_IMAGE = "image";
    public static final String COLUMN_EMOBPWD = "emobPwd";
    public static final String COLUMN_CUSTNAME = "custName";
    public static final String COLUMN_CUSTID = "custId";
    public static final String COLUMN_SINGLEDESCRIPTION = "singleDescription";
    public static final String COLUMN_CONTACTNAME = "contactName";
    public static final String COLUMN_FIRSTLETTERS = "firstLetters";
    public static final String COLUMN_USERID = "userId";

	/**
	 * Initialises DBManager so that later delegated calls have a database context.
	 */
	public UsersDao(Context context) {
		DBManager.getInstance().onInit(context);
	}

    /**
     * 保存users集合
     */
	public void saveUserList(List<User> contactList) {
        DBManager.getInstance().saveMyUserList(contactList);
	}

    /**
     * 添加user
     */
    public void addUser(User user) {
        // The map is used without a null check, so this relies on getMyUsersMap returning a map. A
        // user whose id is already present replaces the old entry rather than adding a second one.
        Map<String, User> usersMap = getMyUsersMap();
        usersMap.put(user.getUserId(), user);
        saveUserList(getMyUserList(usersMap));
    }

    /**
     * 删除user数据
     */
    public void removeUser(User user) {

        // Also relies on a non-null map; an id that is absent still leads to the unchanged list
        // being saved again.
        Map<String, User> usersMap = getMyUsersMap();

        if (usersMap.containsKey(user.getUserId())) {
            usersMap.remove(user.getUserId());
        }

        saveUserList(getMyUserList(usersMap));
    }

    /**
     * 获取所有user数据
     */
    public Map<String, User> getMyUsersMap() {

        return DBManager.getInstance().getMyUsersMap();
    }

    /**
     * 根据userId获取User 数据
     */
    public User getUserByUserId(String userId) {

        Map<String, User> usersMap = getMyUsersMap();

        // A null map or an unknown id both give null, which BaseEmEventListener reads as a sender
        // outside its scope.
        if (usersMap != null && usersMap.get(userId) != null) {
            return usersMap.get(userId);
        } else {
            return null;
        }
    }

    /**
     * 获取所有user列表
     */
	public List<User> getMyUserList() {

        List<User> list = new ArrayList<>();
        Map<String, User> map = getMyUsersMap();

        if (map != null && map.size() > 0) {
            for (Map.Entry<String, User> entry : map.entrySet()) {
                list.add(entry.getValue());
            }
        }
        return list;
	}

   /**
    * Flattens a map the caller has already changed, so addUser and removeUser save their edited
    * copy instead of reloading it.
    */
   private List<User> getMyUserList(Map<String, User> map) {

        List<User> list = new ArrayList<>();

        if (map != null && map.size() > 0) {
            for (Map.Entry<String, User> entry : map.entrySet()) {
                list.add(entry.getValue());
            }
        }
        return list;
    }

}
