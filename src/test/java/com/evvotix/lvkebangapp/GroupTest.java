/*
 * Exercises the group detail screen (join, apply, quit, approval, dismiss), its member and topic
 * lists, and group creation through Robolectric activities against a stub server. Each test checks
 * both what the screens show and what the server reports afterwards. ask fetches a server API path
 * with a plain URL request, and the other test classes also use it to change or read server state
 * directly. detail builds GroupDetailActivity for a group id and waits until its main container is
 * visible. confirm presses the positive button of the latest dialog. Gallery serves one picture
 * row for the album pick in the creation test.
 */
package com.evvotix.lvkebangapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.StubServer;

import com.evvotix.lvkebangapp.base.RecycleBaseAdapter;
import com.evvotix.lvkebangapp.model.HuaTi;
import com.evvotix.lvkebangapp.model.User;
import com.evvotix.lvkebangapp.ui.Clipimage.ClipImageActivity;
import com.evvotix.lvkebangapp.ui.common.ComplexActivity;
import com.evvotix.lvkebangapp.ui.group.CreatGroupActivity;
import com.evvotix.lvkebangapp.ui.group.GroupDetailActivity;
import com.evvotix.lvkebangapp.ui.huati.CreatHuaTiActivity;
import com.evvotix.lvkebangapp.ui.ta.TaMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import javax.imageio.ImageIO;

/** Groups: the detail screen (join, quit, approval, dismiss), its members, its topics, creating a group. */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.login();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** What the backend stand-in answers now for a path with its query. */
    static String ask(StubServer server, String path) {
        // apiUrl is a format string into which the path and its query are placed, and
        // try-with-resources closes the stream.
        try (InputStream in = new URL(String.format(server.apiUrl(), path)).openStream()) {
            // With the \A delimiter the first token is the whole body, so next returns it all; an
            // empty body makes next throw.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (Exception e) {
            // Any failure is rethrown unchecked, so callers and lambdas need no throws clause.
            throw new RuntimeException(e);
        }
    }

    static ActivityController<GroupDetailActivity> detail(String groupId) {
        // The controller is returned rather than the activity, so tests can call get again after
        // the screen is recreated.
        ActivityController<GroupDetailActivity> c = Robolectric.buildActivity(GroupDetailActivity.class,
                new Intent().putExtra(GroupDetailActivity.GROUP_ID, groupId)).setup();
        loaded(c.get());
        return c;
    }

    private static void loaded(final Activity a) {
        // A visible main container is the sign of a loaded group throughout this file.
        TestSupport.waitFor(() -> a.findViewById(R.id.group_main_container).getVisibility() == View.VISIBLE);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void joinOpenGroupAndApplyToApprovalGroup() {
        // Seven more users join group 2005 first, so the member count reads 9 before the logged-in
        // user joins and 10 after.
        for (int u = 10002; u <= 10008; u++) {
            ask(server, "app/group/join?groupId=2005&userId=" + u);
        }
        ActivityController<GroupDetailActivity> c = detail("2005");
        GroupDetailActivity a = c.get();
        assertEquals("环保行动派", text(a, R.id.tv_name));
        assertEquals("从身边做起", text(a, R.id.tv_content));
        assertEquals("1", text(a, R.id.group_subject_count));
        assertEquals("9", text(a, R.id.group_member_count));
        ViewPager pager = (ViewPager) a.findViewById(R.id.group_member_pager);
        // Nine members fit on one page of the member strip.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(a.getString(R.string.group_detail_join), text(a, R.id.btn_submit));
        // A non-member sees no group functions.
        assertEquals(View.GONE, a.findViewById(R.id.group_function).getVisibility());

        a.findViewById(R.id.btn_submit).performClick();
        // Joining an open group makes the controller hold a new activity instance, so the wait is
        // for an instance other than a whose container is visible again.
        TestSupport.waitFor(() -> c.get() != a && c.get().findViewById(R.id.group_main_container).getVisibility() == View.VISIBLE);
        GroupDetailActivity joined = c.get();
        // ten members fill one page of the strip
        assertEquals(1, ((ViewPager) joined.findViewById(R.id.group_member_pager)).getAdapter().getCount());
        assertEquals(joined.getString(R.string.group_detail_quit), text(joined, R.id.btn_submit));
        assertEquals(View.VISIBLE, joined.findViewById(R.id.group_function).getVisibility());
        assertTrue(shadowOf(joined).getOptionsMenu().findItem(R.id.main_menu_begin_chat).isVisible());
        // The server now lists the logged-in user 10001 as a member.
        assertTrue(ask(server, "app/group/users?groupId=2005").contains("\"userId\":\"10001\""));

        // Group 2003 needs approval, so the click sends a request, shows a toast and disables the
        // button, and the user is not yet a member.
        GroupDetailActivity apply = detail("2003").get();
        apply.findViewById(R.id.btn_submit).performClick();
        TestSupport.waitForToast("您提交申请加入群组:生物技术前沿");
        Button btn = (Button) apply.findViewById(R.id.btn_submit);
        assertEquals(apply.getString(R.string.group_detail_joining), btn.getText().toString());
        assertFalse(btn.isEnabled());
        assertFalse(ask(server, "app/group/users?groupId=2003").contains("\"userId\":\"10001\""));
    }

    @Test
    public void memberQuitsItsOwnGroupAfterConfirming() {
        ActivityController<GroupDetailActivity> c = detail("2004");
        GroupDetailActivity a = c.get();
        // With a second detail screen open, quitting must act on group 2004, where the click came
        // from, and leave 2001 unchanged.
        detail("2001"); // another group's detail opened meanwhile
        // The member label starts the member list, and its groupId extra shows which group this
        // screen holds.
        a.findViewById(R.id.group_member_label_container).performClick();
        assertEquals("2004", TestSupport.waitForStarted(a).getStringExtra("groupId"));
        a.findViewById(R.id.btn_submit).performClick();
        // Quitting needs the confirmation, after which the screen is recreated as it is when
        // joining.
        confirm();
        TestSupport.waitFor(() -> c.get() != a && c.get().findViewById(R.id.group_main_container).getVisibility() == View.VISIBLE);
        assertEquals(a.getString(R.string.group_detail_join), text(c.get(), R.id.btn_submit));
        assertFalse(ask(server, "app/group/users?groupId=2004").contains("\"userId\":\"10001\""));
        assertTrue(ask(server, "app/group/users?groupId=2001").contains("\"userId\":\"10001\""));
    }

    @Test
    public void ownerTogglesApprovalAndDismisses() {
        GroupDetailActivity a = detail("2007").get();
        // Group 2007 shows the approval toggle to the logged-in user.
        assertEquals(View.VISIBLE, a.findViewById(R.id.group_isadmin_container).getVisibility());
        a.findViewById(R.id.group_isadmin_toggle).performClick();
        shadowOf(a).clickMenuItem(android.R.id.home); // Up leaves as Back does, saving the change
        // The server is polled until the group's isApply field reads 0.
        TestSupport.waitFor(() -> ask(server, "app/group/groupbyid?groupId=2007").contains("\"isApply\":\"0\""));

        GroupDetailActivity own = detail("2001").get();
        // In group 2001 the button offers to dismiss the group, and confirming it finishes the
        // screen.
        assertEquals(own.getString(R.string.group_detail_dimiss), text(own, R.id.btn_submit));
        own.findViewById(R.id.btn_submit).performClick();
        confirm();
        TestSupport.waitFor(own::isFinishing);
    }

    @Test
    public void memberListSortedOpensUserAndAdminRemoves() {
        GroupDetailActivity a = detail("2001").get();
        a.findViewById(R.id.group_member_label_container).performClick();
        Intent toMembers = TestSupport.waitForStarted(a);
        synchronized (server) { // the stand-in answers under its lock: this screen is left before its answer
            // The first members screen is built and torn down while the server's lock is held, so
            // its request is answered only after it is gone; the second screen below must still
            // load and list correctly.
            Robolectric.buildActivity(ComplexActivity.class, toMembers).setup().pause().stop().destroy();
        }
        ComplexActivity members = Robolectric.buildActivity(ComplexActivity.class, toMembers).setup().get();
        // Waits until the contact list exists and has an adapter, which it gets only after
        // loading.
        TestSupport.waitFor(() -> members.findViewById(R.id.lv_fragment_contact) != null
                && ((ListView) members.findViewById(R.id.lv_fragment_contact)).getAdapter() != null);
        ListView list = (ListView) members.findViewById(R.id.lv_fragment_contact);
        StringBuilder names = new StringBuilder();
        // Each name is followed by one space, so the three members give the exact string below, in
        // that order.
        for (int i = 0; i < list.getCount(); i++) {
            names.append(((User) list.getItemAtPosition(i)).getContactName()).append(' ');
        }
        assertEquals("李禾 张农 赵鲜 ", names.toString());

        // Row 1 is the logged-in user 10001, and tapping it opens the user page.
        shadowOf(list).performItemClick(1);
        Intent ta = shadowOf(members).getNextStartedActivity();
        assertEquals(TaMainActivity.class.getName(), ta.getComponent().getClassName());
        assertEquals("10001", ta.getStringExtra(TaMainActivity.USER_ID));

        // A long press on row 0, user 10002, asks whether to remove the member. After confirming,
        // the server no longer lists that user and the list has 2 rows.
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitForToast("删除成功");
        assertFalse(ask(server, "app/group/users?groupId=2001").contains("\"userId\":\"10002\""));
        assertEquals(2, list.getCount());
    }

    @Test
    public void topicsRowListsTopicsAndCreatesOne() {
        GroupDetailActivity a = detail("2001").get();
        a.findViewById(R.id.group_huati_container).performClick();
        ActivityController<ComplexActivity> c = Robolectric.buildActivity(ComplexActivity.class, TestSupport.waitForStarted(a)).setup();
        // The group has two topics before one is created.
        TestSupport.waitFor(() -> adapter(c.get()).getDataSize() == 2);

        // Menu.FIRST is the id of the item that starts topic creation.
        assertTrue(shadowOf(c.get()).clickMenuItem(android.view.Menu.FIRST));
        Intent toCreate = TestSupport.waitForStarted(c.get());
        // The first create screen is left with Up and must finish without sending; the same intent
        // then builds a second one.
        CreatHuaTiActivity left = Robolectric.buildActivity(CreatHuaTiActivity.class, toCreate).setup().get();
        shadowOf(left).clickMenuItem(android.R.id.home);
        assertTrue(left.isFinishing());
        CreatHuaTiActivity create = Robolectric.buildActivity(CreatHuaTiActivity.class, toCreate).setup().get();
        // Sending with empty text shows the please-input tip.
        create.onOptionsItemSelected(new RoboMenuItem(R.id.menu_send));
        TestSupport.waitForToast(create.getString(R.string.tip_please_input_desc));
        TextView desc = (TextView) create.findViewById(R.id.et_desc);
        // A char array of 201 NULs, each replaced, gives 201 copies of one character, which must
        // trigger the too-long tip.
        desc.setText(new String(new char[201]).replace('\0', '字'));
        create.onOptionsItemSelected(new RoboMenuItem(R.id.menu_send));
        TestSupport.waitForToast(create.getString(R.string.tip_please_input_desc_to_long));
        desc.setText("新话题：秋季施肥");
        create.onOptionsItemSelected(new RoboMenuItem(R.id.menu_send));
        TestSupport.waitFor(create::isFinishing);

        // The list screen is paused and resumed, after which it must hold 3 topics with the new
        // one first.
        c.pause().resume();
        TestSupport.waitFor(() -> adapter(c.get()).getDataSize() == 3);
        assertEquals("新话题：秋季施肥", ((HuaTi) adapter(c.get()).getItem(0)).getTopicDesc());
    }

    private static RecycleBaseAdapter adapter(Activity a) {
        // Expects the activity's recycleView to have a RecycleBaseAdapter, or the cast fails.
        return (RecycleBaseAdapter) ((RecyclerView) a.findViewById(R.id.recycleView)).getAdapter();
    }

    /** The album app's pictures: a row names its file in the _data column, which is not the second. */
    public static class Gallery extends ContentProvider {
        /**
         * Set by the test after registration to the picture file that is returned in the _data
         * column.
         */
        String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The columns are ordered so that _data is third, and every query returns this one row
            // whatever the uri, projection or selection.
            MatrixCursor c = new MatrixCursor(new String[] {"_id", "_display_name", "_data"});
            c.addRow(new Object[] {1, "album.png", path});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri reports the PNG type.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void createGroupWithAlbumPictureOpensItsDetail() throws Exception {
        CreatGroupActivity a = Robolectric.buildActivity(CreatGroupActivity.class).setup().get();
        // Submitting without a picture shows the picture tip first.
        a.findViewById(R.id.btn_submit).performClick();
        TestSupport.waitForToast(a.getString(R.string.tip_please_input_pic));

        // The avatar click shows a chooser whose first item starts ACTION_GET_CONTENT.
        a.findViewById(R.id.iv_add_creat_group_defaut).performClick();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        Intent album = TestSupport.waitForStarted(a);
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        File picture = new File(a.getCacheDir(), "album.png");
        // A real 40 by 30 PNG is written to the cache directory so the clip screen has a file to
        // decode.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        // Registers Gallery under the authority gallery and points it at the file, so the content
        // uri delivered below resolves to it.
        Robolectric.setupContentProvider(Gallery.class, "gallery").path = picture.getPath();
        // The album's result is delivered to the create screen by hand, after which that screen
        // starts the clip screen.
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/images/1")));
        Intent clip = TestSupport.waitForStarted(a);
        ClipImageActivity clipper = Robolectric.buildActivity(ClipImageActivity.class, clip).setup().get();
        clipper.findViewById(R.id.btn_clip_ok).performClick();
        // The clip screen's own result goes back the same way and gives the create screen its
        // clipped picture.
        shadowOf(a).receiveResult(clip, Activity.RESULT_OK, shadowOf(clipper).getResultIntent());

        // With a picture but no name, the name tip shows.
        a.findViewById(R.id.btn_submit).performClick();
        TestSupport.waitForToast(a.getString(R.string.tip_no_groupname));
        ((TextView) a.findViewById(R.id.et_group_name)).setText("果蔬种植");
        // rb_shipin is the industry choice that the server then stores as groupTrade 2.
        a.findViewById(R.id.rb_shipin).performClick();
        a.findViewById(R.id.btn_submit).performClick();
        // Submitting starts the new group's detail screen, which is built here from that intent.
        GroupDetailActivity created = Robolectric.buildActivity(GroupDetailActivity.class, TestSupport.waitForStarted(a)).setup().get();
        loaded(created);
        assertEquals("果蔬种植", text(created, R.id.tv_name));
        assertEquals(created.getString(R.string.group_detail_dimiss), text(created, R.id.btn_submit));
        // 2008 is the id the new group gets on the server, and its avatar path is named after that
        // id.
        String group = ask(server, "app/group/groupbyid?groupId=2008");
        assertTrue(group.contains("\"groupTrade\":\"2\"") && group.contains("\"avatar\":\"/upload/group/2008.jpg\""));
        ImageView shown = (ImageView) created.findViewById(R.id.iv_avatar); // the 30x30 clip, from the stand-in
        // Polls until the shown drawable is a bitmap 30 pixels wide.
        TestSupport.waitFor(() -> shown.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() == 30);
        // The create screen finishes once the detail screen is started.
        assertTrue(a.isFinishing());
    }
}
