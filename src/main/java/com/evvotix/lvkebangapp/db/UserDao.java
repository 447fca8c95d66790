/*
 * Writes chat contacts into the "uers" SQLite table through the shared DbOpenHelper. The
 * constructor sets up DBManager with the context before fetching the helper. saveContactList then
 * writes a whole list as one transaction, so rows are stored together or not at all.
 */
package com.evvotix.lvkebangapp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evvotix.lvkebangapp.domain.User;

import java.util.List;

/**
 * 聊天联系人（uers表），与保存我的联系人的UsersDao不同
 */
public class UserDao {

    private static final String TABLE_NAME = "uers";
    private static final String COLUMN_NAME_ID = "username";
    private static final String COLUMN_NAME_NICK = "nick";
    private static final String COLUMN_NAME_AVATAR = "avatar";

    private DbOpenHelper dbHelper;

    public UserDao(Context context) {
        DBManager.getInstance().onInit(context);
        dbHelper = DbOpenHelper.getInstance(context);
    }

    /**
     * 保存联系人列表，同名替换
     */
    public void saveContactList(List<User> contactList) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // If any replace throws, setTransactionSuccessful is skipped and endTransaction in the
        // finally block rolls back every row written so far. An empty list commits an empty
        // transaction.
        db.beginTransaction();
        try {
            for (User user : contactList) {
                ContentValues values = new ContentValues();
                values.put(COLUMN_NAME_ID, user.getUsername());
                values.put(COLUMN_NAME_NICK, user.getNick());
                values.put(COLUMN_NAME_AVATAR, user.getAvatar());
                // replace inserts the row; on a constraint conflict it overwrites the existing row
                // instead of failing, so saving a stored contact again updates its nick and
                // avatar.
                db.replace(TABLE_NAME, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
