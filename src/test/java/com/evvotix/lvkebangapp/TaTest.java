/*
 * Opens a user's page, TaMainActivity, with the seeded account logged in against a fresh
 * StubServer. It checks the header texts, each tab's contents, paging in the topic and group tabs,
 * follow and unfollow, taps on chat and follow made before the profile arrives, and the user's own
 * page. The Config swaps in RealTabHost and RealTabSpec so that tab indicator views exist and can
 * be clicked. Because the page fills from asynchronous answers, checks wait on visible text; the
 * contacts helper opens the contacts screen to confirm that a follow reaches the stored contact
 * list.
 */
package com.evvotix.lvkebangapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import backend.StubServer;

import com.evvotix.lvkebangapp.db.UsersDao;
import com.evvotix.lvkebangapp.framework.AppContext;
import com.evvotix.lvkebangapp.model.User;
import com.evvotix.lvkebangapp.ui.common.ComplexActivity;
import com.evvotix.lvkebangapp.ui.ta.TaMainActivity;
import com.evvotix.lvkebangapp.utils.UIHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A user's page: header, the four tabs, follow and unfollow, one's own page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TestSupport.RealTabHost.class, TestSupport.RealTabSpec.class})
public class TaTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        // The login runs after startServer because it calls the API at the URL startServer has
        // just set.
        TestSupport.login();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // Waits until the fans text contains a space, as a filled header such as "粉丝 1" does, before
    // returning the page.
    static TaMainActivity open(String userId) {
        Intent intent = new Intent(AppContext.instance(), TaMainActivity.class).putExtra(TaMainActivity.USER_ID, userId);
        TaMainActivity ta = Robolectric.buildActivity(TaMainActivity.class, intent).setup().get();
        TestSupport.waitForText(ta.getWindow().getDecorView(), R.id.ta_head_fans_text, " ");
        return ta;
    }

    private static String text(TaMainActivity ta, int id) {
        return ((TextView) ta.findViewById(id)).getText().toString();
    }

    // A depth-first search of the view tree. It is true only for a TextView that is actually
    // shown, with itself and its ancestors visible, and whose whole text equals s; partial matches
    // do not count.
    private static boolean shows(View v, String s) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(s)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), s)) {
                    return true;
                }
            }
        }
        return false;
    }

    // Polls that search until the text appears or waitFor times out.
    private static void waitShown(final View root, final String s) {
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean holds() {
                return shows(root, s);
            }
        });
    }

    @Test
    public void headerAndTabsListThatUsersItems() {
        TaMainActivity ta = open("10007");
        assertEquals("周康", text(ta, R.id.ta_head_text));
        assertEquals("关注 1", text(ta, R.id.ta_head_follow_text));
        assertEquals("粉丝 1", text(ta, R.id.ta_head_fans_text));
        assertEquals("健康管理师", text(ta, R.id.ta_head_desc_text));
        View root = ta.getWindow().getDecorView();
        // The first tab is selected on open. The loop then clicks indicators 1 to 3 (i + 1) and
        // waits for each tab's expected item.
        waitShown(root, "每天一万步真的有必要吗");
        String[] items = {"久坐族的健康管理", "健康生活圈", "晚饭几点吃最健康？"};
        for (int i = 0; i < items.length; i++) {
            ((TabHost) ta.findViewById(R.id.ta_home_host)).getTabWidget().getChildAt(i + 1).performClick();
            waitShown(root, items[i]);
        }
    }

    @Test
    public void topicAndGroupTabsBeyondAPageShowEachOnce() {
        // Ten topics and ten groups are added for user 10002 through GroupTest.ask, so each tab
        // holds more than one page of items.
        for (int i = 1; i <= 10; i++) {
            GroupTest.ask(server, "app/group/topic-new?groupId=2006&operUser=10002&topicDesc=topic" + i);
            GroupTest.ask(server, "app/group/new?creater=10002&groupName=group" + i);
        }
        TaMainActivity ta = open("10002");
        TabHost host = (TabHost) ta.findViewById(R.id.ta_home_host);
        FeedsFindTest.scrolledToEnd(ta.getSupportFragmentManager().findFragmentByTag("TA话题").getView(), 11);
        host.getTabWidget().getChildAt(2).performClick();
        // Runs the tab switch now, so that the group tab's fragment can be found by its tag on the
        // next line.
        ta.getSupportFragmentManager().executePendingTransactions();
        FeedsFindTest.scrolledToEnd(ta.getSupportFragmentManager().findFragmentByTag("TA群组").getView(), 12);
    }

    @Test
    public void followThenUnfollow() {
        final TaMainActivity ta = open("10007");
        Button follow = (Button) ta.findViewById(R.id.ta_follow_btn);
        assertEquals("关注", follow.getText().toString());
        assertFalse(chatShown(ta));

        follow.performClick();
        // Following raises the fans count from 1 to 2, flips the button label, shows the chat
        // entry and adds the user to contacts. Unfollowing below reverses all four.
        TestSupport.waitForText(ta.getWindow().getDecorView(), R.id.ta_head_fans_text, "粉丝 2");
        assertEquals("取消关注", follow.getText().toString());
        assertTrue(chatShown(ta));
        assertTrue(contacts(ta).contains("周康"));

        follow.performClick();
        TestSupport.waitForText(ta.getWindow().getDecorView(), R.id.ta_head_fans_text, "粉丝 1");
        assertEquals("关注", follow.getText().toString());
        assertFalse(chatShown(ta));
        assertFalse(contacts(ta).contains("周康"));
    }

    private static boolean chatShown(TaMainActivity ta) {
        return shows(ta.getWindow().getDecorView(), "聊天");
    }

    /** The names the contacts screen lists once it has loaded. */
    private static String contacts(TaMainActivity ta) {
        // showContacts starts ComplexActivity from this page. The started intent is captured and
        // built so that its list can be read.
        UIHelper.showContacts(ta);
        ComplexActivity page = Robolectric.buildActivity(ComplexActivity.class,
                shadowOf(ta).getNextStartedActivity()).setup().get();
        final ListView list = (ListView) page.findViewById(R.id.lv_fragment_contact);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean holds() {
                // More than two rows is taken as the sign that the list has loaded.
                return list.getAdapter().getCount() > 2;
            }
        });
        // The names are joined with commas so that callers can test for one name with contains.
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.append(((User) list.getAdapter().getItem(i)).getContactName()).append(',');
        }
        return names.toString();
    }

    @Test
    public void chatAndFollowTappedBeforeTheProfileArrives() {
        User li = new User();
        li.setUserId("10002");
        li.setContactName("李禾");
        li.setFirstLetters("L");
        new UsersDao(AppContext.instance()).addUser(li); // followed, as the contacts screen stores it
        Intent intent = new Intent(AppContext.instance(), TaMainActivity.class).putExtra(TaMainActivity.USER_ID, "10002");
        TaMainActivity ta;
        // Both the menu tap and the follow tap run while the profile is still absent; both must
        // still take effect once the lock is released.
        synchronized (server) { // the stand-in answers under its lock: the profile is not back yet
            ta = Robolectric.buildActivity(TaMainActivity.class, intent).setup().get();
            shadowOf(ta).clickMenuItem(R.id.main_menu_begin_chat);
            ta.findViewById(R.id.ta_follow_btn).performClick();
        }
        // The chat start carries the contact name from the stored contact row, since the profile
        // had not arrived when chat was tapped.
        assertEquals("李禾", TestSupport.waitForStarted(ta).getStringExtra("contactName"));
        TestSupport.waitForText(ta.getWindow().getDecorView(), R.id.ta_head_fans_text, "粉丝 ");
        // The follow tapped before the profile arrived still leaves the page in the followed
        // state, and the contact stays listed.
        assertEquals("取消关注", ((Button) ta.findViewById(R.id.ta_follow_btn)).getText().toString());
        assertTrue(contacts(ta).contains("李禾"));
    }

    @Test
    public void ownPageHidesFollowButton() {
        // On the logged-in user's own page the header shows that user's own nickname, and the
        // follow button is GONE.
        TaMainActivity ta = open(StubServer.LOGIN_UID);
        assertEquals("张农", text(ta, R.id.ta_head_text));
        assertEquals(View.GONE, ta.findViewById(R.id.ta_follow_btn).getVisibility());
    }
}
