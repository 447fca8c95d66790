/*
 * Covers the my-groups list, join-request notices built from received chat messages, and sending a
 * first message in a group chat or a one-to-one chat, each through Robolectric activities against
 * a stub server. setUp starts the server, logs in and empties the chat manager's conversations, so
 * the notice and message counts below start from none. rowText inflates a ListView row fresh from
 * its adapter to read one TextView. send types a text, clicks send and waits for the single
 * message row.
 */
package com.evvotix.lvkebangapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import backend.StubServer;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.evvotix.lvkebangapp.adapter.MyGroupAdapter;
import com.evvotix.lvkebangapp.db.GroupDao;
import com.evvotix.lvkebangapp.model.Group;
import com.evvotix.lvkebangapp.ui.Chat.ChatActivity;
import com.evvotix.lvkebangapp.ui.group.CreatGroupActivity;
import com.evvotix.lvkebangapp.ui.group.GroupDetailActivity;
import com.evvotix.lvkebangapp.ui.my.MyGroupsActivity;
import com.evvotix.lvkebangapp.ui.my.NoticeGroupActivity;
import com.evvotix.lvkebangapp.ui.ta.TaMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** My groups, join-request notices and the chat screen. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {
    /**
     * Reassigned in the first test when the server is stopped and started again, so tearDown
     * always stops the current one.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.login();
        // The conversation map is cleared in place, and the notice test and the chat test both
        // rely on starting with no messages.
        EMChatManager.getInstance().getAllConversations().clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String rowText(ListView list, int position, int id) {
        // A null convertView makes the adapter inflate a new row that is not attached to the list,
        // which also works for rows outside the visible area.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void myGroupsShowsStoredThenServerGroupsAndOpensChat() {
        // This group is saved to the local database before the server goes down, so the offline
        // screen can show it only from the stored list.
        Group stored = new Group();
        stored.setGroupId("2006");
        stored.setGroupSubject("农资采购联盟");
        new GroupDao(RuntimeEnvironment.getApplication()).saveMyGroupList(Collections.singletonList(stored));
        // With the server down, row 1 must come from GroupDao, and row 0 is the create-group
        // entry.
        server.stop();
        MyGroupsActivity offline = Robolectric.buildActivity(MyGroupsActivity.class).setup().get();
        assertEquals("农资采购联盟", rowText((ListView) offline.findViewById(R.id.list), 1, R.id.tv_group_name));
        // Restarting assigns a new server, which tearDown then stops.
        server = TestSupport.startServer();
        MyGroupsActivity a = Robolectric.buildActivity(MyGroupsActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.list);

        // Five rows means the create entry plus four groups from the server, and rows 1 and 4 are
        // the first and the last of those groups.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 5);
        assertEquals(a.getString(R.string.creatgroup_titlebar), rowText(list, 0, R.id.tv_group_name));
        assertEquals("有机农业交流群", rowText(list, 1, R.id.tv_group_name));
        assertEquals("绿色种植合作社", rowText(list, 4, R.id.tv_group_name));

        // Position 0 starts group creation and position 2 starts the chat for group 2002.
        shadowOf(list).performItemClick(0);
        assertEquals(CreatGroupActivity.class.getName(), TestSupport.waitForStarted(a).getComponent().getClassName());
        shadowOf(list).performItemClick(2);
        Intent chat = TestSupport.waitForStarted(a);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The default of 0 makes the assertion fail if the chatType extra is missing.
        assertEquals(2, chat.getIntExtra("chatType", 0));
        assertEquals("2002", chat.getStringExtra("emobGroupId"));
        assertEquals("食品安全研讨", chat.getStringExtra("groupSubject"));
    }

    private static EMMessage joinRequest(String text) {
        // Builds an incoming text message from sender 1 that carries the attributes the notice row
        // shows, then hands it to the chat manager as received; both requests therefore land in
        // conversation 1.
        EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        msg.setFrom("1");
        msg.setAttribute("userName", "孙酶");
        msg.setAttribute("userId", 10006);
        msg.setAttribute("userAvatar", "");
        msg.setAttribute("groupName", "绿色种植合作社");
        msg.setAttribute("groupId", 2007);
        msg.addBody(new TextMessageBody(text));
        EMChatManager.getInstance().receiveMessage(msg);
        return msg;
    }

    @Test
    public void joinNoticeApprovedMakesMemberAndLongPressDeletes() {
        // Two requests from the same user for the same group appear as two rows, with the first
        // one sent at row 0.
        joinRequest("请让我入社");
        joinRequest("再次申请");
        NoticeGroupActivity a = Robolectric.buildActivity(NoticeGroupActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.notice_list);
        assertEquals(2, list.getCount());
        assertEquals("孙酶申请加入绿色种植合作社", rowText(list, 0, R.id.name));
        assertEquals("请让我入社", rowText(list, 0, R.id.message));

        // The button is clicked on a freshly inflated row, not on the list's child. After approval
        // that row is gone and the server lists user 10006 as a member.
        list.getAdapter().getView(0, null, list).findViewById(R.id.user_state).performClick();
        TestSupport.waitForToast(a.getString(R.string.alert_action_success));
        assertEquals(1, list.getCount());
        assertEquals("再次申请", rowText(list, 0, R.id.message));
        assertTrue(GroupTest.ask(server, "app/group/users?groupId=2007").contains("\"userId\":\"10006\""));

        // The long press opens a dialog whose first item deletes the notice, and afterwards
        // conversation 1 holds no messages.
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0));
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        shadowOf(items).performItemClick(0);
        TestSupport.waitFor(() -> list.getCount() == 0);
        assertTrue(EMChatManager.getInstance().getConversation("1").getAllMessages().isEmpty());
    }

    private static void send(ChatActivity chat, String text) {
        ((TextView) chat.findViewById(R.id.et_chat_content)).setText(text);
        chat.findViewById(R.id.btn_chat_send).performClick();
        ListView list = (ListView) chat.findViewById(R.id.lv_chat_messages);
        TestSupport.waitFor(() -> list.getCount() == 1);
        assertEquals(text, rowText(list, 0, R.id.tv_chat_text));
        assertEquals("", ((TextView) chat.findViewById(R.id.et_chat_content)).getText().toString());
    }

    /**
     * The Config applies TestSupport's TabHost and TabSpec shadows to this test only, which opens
     * a TaMainActivity below.
     */
    @Test
    @Config(shadows = {TestSupport.RealTabHost.class, TestSupport.RealTabSpec.class})
    public void chatOpensFromGroupAndUserPagesAndSendsText() {
        // The group chat is keyed by the group id 2001, and the chat with the user below is keyed
        // by the user id 10002.
        GroupDetailActivity detail = GroupTest.detail("2001").get();
        assertTrue(shadowOf(detail).clickMenuItem(R.id.main_menu_begin_chat));
        send(Robolectric.buildActivity(ChatActivity.class, TestSupport.waitForStarted(detail)).setup().get(), "大家好");
        assertEquals(EMMessage.ChatType.GroupChat,
                EMChatManager.getInstance().getConversation("2001").getAllMessages().get(0).getChatType());

        TaMainActivity ta = TaTest.open("10002");
        shadowOf(ta).clickMenuItem(R.id.main_menu_begin_chat);
        send(Robolectric.buildActivity(ChatActivity.class, TestSupport.waitForStarted(ta)).setup().get(), "你好，李禾");
        assertFalse(EMChatManager.getInstance().getConversation("10002").getAllMessages().isEmpty());
    }
}
