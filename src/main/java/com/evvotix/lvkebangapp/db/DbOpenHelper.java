/*
 * Opens and upgrades one SQLite database per chat account, naming the file from the current
 * HXSDKHelper id. getInstance hands out one shared helper built on the application context.
 * onCreate builds the tables that UsersDao and GroupDao name through their column constants, and
 * onUpgrade patches older schemas step by step. closeDB closes the database and drops the shared
 * instance, so the next getInstance opens a file named from whatever account id is current then.
 */
package com.evvotix.lvkebangapp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evvotix.lvkebangapp.controller.HXSDKHelper;

public class DbOpenHelper extends SQLiteOpenHelper {

    /**
     * Raising this value is what makes SQLite call onUpgrade on existing installs.
     */
    private static final int DATABASE_VERSION = 3;

    /**
     * Shared helper; it stays null until getInstance runs and again after closeDB.
     */
    private static DbOpenHelper instance;

    private static final String USERNAME_TABLE_CREATE =
            "CREATE TABLE uers (nick TEXT, avatar TEXT, username TEXT PRIMARY KEY);";

    private static final String USER_TABLE_CREATE =
            "CREATE TABLE " + UsersDao.TABLE_NAME + " ("
                    + UsersDao.COLUMN_NICKNAME + " TEXT, "
                    + UsersDao.COLUMN_USERNAME + " TEXT, "
                    + UsersDao.COLUMN_PASSWD + " TEXT, "
                    + UsersDao.COLUMN_IMAGE + " TEXT, "
                    + UsersDao.COLUMN_EMOBPWD + " TEXT, "
                    + UsersDao.COLUMN_CUSTNAME + " TEXT, "
                    + UsersDao.COLUMN_CUSTID + " TEXT, "
                    + UsersDao.COLUMN_SINGLEDESCRIPTION + " TEXT, "
                    + UsersDao.COLUMN_CONTACTNAME + " TEXT, "
                    + UsersDao.COLUMN_FIRSTLETTERS + " TEXT, "
                    + UsersDao.COLUMN_USERID + " TEXT PRIMARY KEY);";


    private static final String INVITE_MESSAGE_TABLE_CREATE =
            "CREATE TABLE new_friends_msgs (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, groupid TEXT, groupname TEXT, reason TEXT, status INTEGER, isInviteFromMe INTEGER, time TEXT); ";
    private static final String GROUP_TABLE_CREATE =
            "CREATE TABLE " + GroupDao.TABLE_NAME + " ("
                    + GroupDao.COLUMN_GROUPSUBJECT + " TEXT, "
                    + GroupDao.COLUMN_NEWAVATAR + " TEXT, "
                    + GroupDao.COLUMN_AVATAR + " TEXT, "
                    + GroupDao.COLUMN_GROUPDESC + " TEXT, "
                    + GroupDao.COLUMN_ISAPPLY + " TEXT, "
                    + GroupDao.COLUMN_CREATER + " TEXT, "
                    + GroupDao.COLUMN_ISADMIN + " TEXT, "
                    + GroupDao.COLUMN_EMOBGROUPID + " TEXT, "
                    + GroupDao.COLUMN_GROUPTRADE + " TEXT, "
                    + GroupDao.COLUMN_GROUPID + " TEXT PRIMARY KEY);";
    //存储免打扰
    private static final String CREATE_PREF_TABLE =
            "CREATE TABLE pref (disabled_groups TEXT, disabled_ids TEXT);";

    private DbOpenHelper(Context context) {
        // The file name is fixed here, so an account change only takes effect on a new instance.
        super(context, getUserDatabaseName(), null, DATABASE_VERSION);
    }

    public static DbOpenHelper getInstance(Context context) {
        if (instance == null) {
            // Keeping the application context rather than the caller's lets the shared helper
            // outlive the screen that first asked for it.
            instance = new DbOpenHelper(context.getApplicationContext());
        }
        return instance;
    }

    //数据库名以环信id区分
    private static String getUserDatabaseName() {
        // For an account id of "abc", the file is named "abc_gtp.db".
        return HXSDKHelper.getInstance().getHXId() + "_gtp.db";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Creates all five tables in one pass on a fresh file; onUpgrade is not run for new files.
        db.execSQL(USERNAME_TABLE_CREATE);
        db.execSQL(INVITE_MESSAGE_TABLE_CREATE);
        db.execSQL(CREATE_PREF_TABLE);
        db.execSQL(GROUP_TABLE_CREATE);
        db.execSQL(USER_TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Steps run in order and are cumulative: an oldVersion of 1 runs both, while an oldVersion
        // of 2 only creates the pref table.
        if (oldVersion < 2) {
            db.execSQL("ALTER TABLE uers ADD COLUMN avatar TEXT ;");
        }
        if (oldVersion < 3) {
            db.execSQL(CREATE_PREF_TABLE);
        }
    }

    /**
     * Clears the shared instance even when closing throws, which forces the next getInstance to
     * build a new helper.
     */
    public void closeDB() {
        if (instance != null) {
            try {
                SQLiteDatabase db = instance.getWritableDatabase();
                db.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            instance = null;
        }
    }

}
