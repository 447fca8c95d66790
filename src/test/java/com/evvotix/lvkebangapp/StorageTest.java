/*
 * Works directly on the DAOs and AppContext, with no server. saveLoginInfo sets the current
 * account; contacts and groups are then written through UsersDao and GroupDao, and switching
 * accounts shows that each account sees only its own rows. The last test saves a full profile,
 * flushes the queued preference writes and drops Robolectric's in-process SharedPreferences cache,
 * so the values are read back from the file.
 */
package com.evvotix.lvkebangapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.QueuedWork;

import com.evvotix.lvkebangapp.db.GroupDao;
import com.evvotix.lvkebangapp.db.UsersDao;
import com.evvotix.lvkebangapp.framework.AppContext;
import com.evvotix.lvkebangapp.model.Group;
import com.evvotix.lvkebangapp.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** My contacts and groups in the per-account SQLite file, and the login kept in the preferences. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    /**
     * Builds a User with just the id and nickname, the fields the contact DAO keys on and the test
     * reads back.
     */
    private static User user(String id, String nick) {
        User u = new User();
        u.setUserId(id);
        u.setNickName(nick);
        return u;
    }

    private static Group group(String id, String emobId, String subject) {
        Group g = new Group();
        g.setGroupId(id);
        g.setEmobGroupId(emobId);
        g.setGroupSubject(subject);
        return g;
    }

    /**
     * Saves a minimal user whose nickname is "u" plus the uid. Switching accounts this way changes
     * which account's data the next DAO sees.
     */
    private static void loginAs(String uid) {
        AppContext.instance().saveLoginInfo(user(uid, "u" + uid));
    }

    @Test
    public void contactsSaveReplaceRemoveOneFilePerAccount() {
        loginAs("20001");
        UsersDao dao = new UsersDao(AppContext.instance());
        dao.saveUserList(Arrays.asList(user("10002", "李稻"), user("10003", "王果")));
        // Adding an existing id replaces its row rather than duplicating it. removeUser needs only
        // the id, so the nickname here is null; the list then counts one entry.
        dao.addUser(user("10002", "李稻稻"));
        dao.removeUser(user("10003", null));
        assertEquals(1, dao.getMyUserList().size());
        assertEquals("李稻稻", dao.getUserByUserId("10002").getNickName());
        assertNull(dao.getUserByUserId("10003"));
        // A second account sees an empty list. Switching back shows the earlier rows again, so the
        // data was kept per account, not cleared.
        loginAs("20002");
        assertTrue(new UsersDao(AppContext.instance()).getMyUserList().isEmpty());
        loginAs("20001");
        assertEquals("李稻稻", new UsersDao(AppContext.instance()).getUserByUserId("10002").getNickName());
    }

    @Test
    public void groupsByGroupIdAndChatGroupId() {
        loginAs("20003");
        GroupDao dao = new GroupDao(AppContext.instance());
        dao.saveMyGroupList(Arrays.asList(group("2001", "e2001", "有机农业"), group("2002", "e2002", "食品安全")));
        assertEquals("有机农业", dao.getGroup("2001").getGroupSubject());
        // getEmobGroup matches only the chat group id, so passing the plain group id "2002" finds
        // nothing.
        assertEquals("2002", dao.getEmobGroup("e2002").getGroupId());
        assertNull(dao.getEmobGroup("2002"));
        // Saving a list replaces the whole stored list: saving only 2002 drops 2001.
        dao.saveMyGroupList(Arrays.asList(group("2002", "e2002", "食品安全")));
        assertNull(dao.getGroup("2001"));
        assertEquals(1, dao.getMyGroupList().size());
    }

    @Test
    public void loginKeptAcrossRestart() throws Exception {
        User me = user("10001", "张农");
        me.setImage("/upload/avatar/10001.jpg");
        me.setTrade("农业");
        me.setAreaName("萧山区");
        AppContext.instance().saveLoginInfo(me);
        // the writes reach the file, and the next start reads the file afresh
        QueuedWork.waitToFinish();
        // The cache field is an internal of the Android framework found by name through
        // reflection, so it must exist in the SDK that Robolectric runs.
        ReflectionHelpers.setStaticField(Class.forName("android.app.ContextImpl"), "sSharedPrefsCache", null);
        // Each value saved above must come back unchanged from the re-read file, including the
        // avatar path, industry and area name.
        assertTrue(AppContext.instance().isLogin());
        assertEquals("10001", AppContext.getLoginUid());
        assertEquals("张农", AppContext.getNickName());
        assertEquals("/upload/avatar/10001.jpg", AppContext.getUserAvatar());
        assertEquals("农业", AppContext.getIndustryName());
        assertEquals("萧山区", AppContext.getUserCityName());
    }
}
