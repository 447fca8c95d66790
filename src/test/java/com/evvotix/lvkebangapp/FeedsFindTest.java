/*
 * Drives the main screen's feed tabs, the Find tiles and the search screen under Robolectric
 * against a stub server that is started, with a login, before each test and stopped after it. Each
 * test switches a tab or opens a page. It then calls list to wait until a RecyclerView holds an
 * exact row count and to lay it out at a fixed size so that row holders exist. It calls text to
 * flatten a row's TextViews into one string for contains checks. findPage goes from the Find tab
 * through a tile click and a ComplexActivity built from the started intent to the pager fragment.
 * scrolledToEnd keeps scrolling until paging stops and checks that no row repeats.
 */
package com.evvotix.lvkebangapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import backend.StubServer;

import com.evvotix.lvkebangapp.ui.IPagerFragment;
import com.evvotix.lvkebangapp.ui.Main;
import com.evvotix.lvkebangapp.ui.common.ComplexActivity;
import com.evvotix.lvkebangapp.ui.detail.DetailContent;
import com.evvotix.lvkebangapp.ui.dialog.QcAppLinkDialog;
import com.evvotix.lvkebangapp.ui.group.GroupDetailActivity;
import com.evvotix.lvkebangapp.ui.search.SearchActivity;
import com.evvotix.lvkebangapp.ui.ta.TaMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

/** Main's feeds, the Find pages and search, each driven from its screen. */
@RunWith(RobolectricTestRunner.class)
public class FeedsFindTest {
    /**
     * Started in setUp and stopped in tearDown for every test.
     */
    private StubServer server;
    /**
     * Built through setup, so it is created, started and resumed before any test body runs.
     */
    private Main main;

    @Before
    public void setUp() {
        // The server and the login come first, so Main is built with both already in place.
        server = TestSupport.startServer();
        TestSupport.login();
        main = Robolectric.buildActivity(Main.class).setup().get();
    }

    @After
    public void tearDown() {
        // JUnit runs @After after a failed test too, so the server is stopped even when an
        // assertion throws.
        server.stop();
    }

    /** Waits until the list in the fragment's view holds n rows, lays it out and returns it. */
    static RecyclerView list(Fragment f, int n) {
        // Looks the list up by the shared recycleView id inside the fragment's view, so the
        // fragment must already have a view.
        return list(f.getView(), R.id.recycleView, n);
    }

    /**
     * Also used with a container other than a fragment's view, as in the search test, where each
     * container holds its own recycleView.
     */
    static RecyclerView list(final View root, final int id, final int n) {
        // The view is looked up again on each poll rather than held, because it may not exist yet
        // when the wait starts; the count must match exactly, so n = 0 waits for an emptied list.
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean holds() {
                RecyclerView rv = (RecyclerView) root.findViewById(id);
                return rv != null && rv.getAdapter().getItemCount() == n;
            }
        });
        RecyclerView rv = (RecyclerView) root.findViewById(id);
        // Measuring at 480 by 4000 pixels and laying out in the same box makes the RecyclerView
        // bind holders for the rows that fit, which findViewHolderForAdapterPosition in text
        // needs.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv;
    }

    /**
     * Scrolls the list to its end, as a user does, until no more rows come (1 s unchanged); then
     * checks that it holds n rows, all different, and lays it out.
     */
    static RecyclerView scrolledToEnd(final View root, int n) {
        // Looked up once, so unlike list this needs the view to exist already.
        final RecyclerView rv = (RecyclerView) root.findViewById(R.id.recycleView);
        final int[] last = {0, 0}; // the count at the last look, and how many looks it stayed
        // Each poll scrolls to the last row so that the end of the list is reached, then counts
        // how many polls in a row saw the same nonzero count, and 20 unchanged polls end the wait.
        // For example, counts of 10, 10 and then 12 reset the streak at 12, which then needs 20
        // more equal looks.
        TestSupport.waitFor(() -> {
            int count = rv.getAdapter().getItemCount();
            // Math.max keeps the position at 0 while the list is empty, where count - 1 would be
            // -1.
            rv.scrollToPosition(Math.max(0, count - 1));
            // An empty list never starts the streak, so the wait cannot end before the first rows
            // arrive.
            last[1] = count > 0 && count == last[0] ? last[1] + 1 : 0;
            last[0] = count;
            return last[1] >= 20;
        });
        // Waits again for exactly n rows and lays the list out, so holders exist for the rows read
        // below.
        list(root, R.id.recycleView, n);
        // Collecting the row texts in a set turns any duplicated row into a set size below n.
        Set<String> rows = new HashSet<>();
        for (int i = 0; i < n; i++) {
            rows.add(text(rv, i));
        }
        assertEquals(n, rows.size());
        return rv;
    }

    /** All the text a row shows. */
    static String text(RecyclerView rv, int position) {
        // The row must have been laid out, as list does, or it has no holder to read.
        return text(rv.findViewHolderForAdapterPosition(position).itemView);
    }

    /**
     * Walks the view tree depth first and appends each TextView's text followed by '|', so a row
     * with the texts A and B gives "A|B|". Views that are neither a TextView nor a ViewGroup add
     * nothing, and subclasses such as EditText and Button count as TextViews.
     */
    static String text(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(text(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /**
     * Running the pending transactions at once attaches the selected tab's fragment, so it can be
     * found by its tag right away; the result is null if no fragment has that tag.
     */
    private Fragment tab(int index, String tag) {
        ((TabHost) main.findViewById(R.id.main_tab_host)).setCurrentTab(index);
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void feedsListFollowedAndOwnItems() {
        // 10001 follows 10002, 10003, 10005: their items and his own, newest first
        RecyclerView topics = list(tab(0, "HUATI"), 5);
        // Rows 0 and 4 are the first and last of five, so the order is checked as well as the
        // count.
        assertTrue(text(topics, 0).contains("推荐几本营养学入门书"));
        assertTrue(text(topics, 4).contains("今年有机肥价格涨了不少"));
        RecyclerView insights = list(tab(1, "JIANJIE"), 5);
        assertTrue(text(insights, 0).contains("可降解包装的现状"));
        assertTrue(text(insights, 4).contains("水稻直播技术要点"));
        // The questions tab waits for 3 rows, not 5.
        RecyclerView questions = list(tab(2, "WENDA"), 3);
        assertTrue(text(questions, 0).contains("菌种退化如何判断？"));
        assertTrue(text(questions, 2).contains("有机肥和化肥能混用吗？"));
    }

    /** Opens a Find page from its tile. */
    private IPagerFragment findPage(int tile) {
        // Index 3 is the Find tab. The tile click only records the start of ComplexActivity, so
        // the intent is read back and the activity is built by hand.
        tab(3, "FIND").getView().findViewById(tile).performClick();
        Intent intent = TestSupport.waitForStarted(main);
        assertEquals(ComplexActivity.class.getName(), intent.getComponent().getClassName());
        ComplexActivity page = Robolectric.buildActivity(ComplexActivity.class, intent).setup().get();
        // The fragment in the container is cast to IPagerFragment, so the cast fails if a page
        // holds another kind of fragment.
        return (IPagerFragment) page.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void findPagesListByTabAndOpenTheTappedRow() {
        // tile, industry tab, Recommend's first row (count), the industry tab's first row (count),
        // what the first Recommend row opens, under which extra, with which value
        Object[][] pages = {
                {R.id.find_fragment_people, 1, "王味", 4, "李禾", 1, TaMainActivity.class, TaMainActivity.USER_ID, "10003"},
                {R.id.find_fragment_group, 2, "有机农业交流群", 3, "食品安全研讨", 1, GroupDetailActivity.class, GroupDetailActivity.GROUP_ID, "2001"},
                {R.id.find_fragment_huati, 1, "垃圾分类实施一年后的变化", 4, "分享一个滴灌节水的小经验", 2, DetailContent.class, "huati_id", "3006"},
                {R.id.find_fragment_jianjie, 1, "农村污水处理模式", 5, "有机认证的那些坑", 2, DetailContent.class, "blog_id", "5009"},
                {R.id.find_fragment_wenda, 1, "厨余垃圾能做堆肥吗？", 5, "有机肥和化肥能混用吗？", 2, DetailContent.class, "wenda_id", "6007"},
        };
        // Every row of the table is checked the same way: first the industry tab, then back to
        // Recommend at index 0, whose first row is then tapped.
        for (Object[] p : pages) {
            IPagerFragment pager = findPage((Integer) p[0]);
            int industry = (Integer) p[1];
            pager.getViewPager().setCurrentItem(industry);
            // p[5] is the industry tab's row count and p[4] the text of its first row.
            RecyclerView other = list(pager.getPagerAdapter().getItemAt(industry), (Integer) p[5]);
            assertTrue(text(other, 0).contains((String) p[4]));
            pager.getViewPager().setCurrentItem(0);
            // p[3] and p[2] are Recommend's row count and the text of its first row.
            RecyclerView recommend = list(pager.getPagerAdapter().getItemAt(0), (Integer) p[3]);
            assertTrue(text(recommend, 0).contains((String) p[2]));

            // Clicking the bound holder's itemView runs the row's listener, and the started intent
            // is read from the page's own activity, not from Main.
            recommend.findViewHolderForAdapterPosition(0).itemView.performClick();
            Intent row = shadowOf(((Fragment) pager).getActivity()).getNextStartedActivity();
            assertEquals(((Class<?>) p[6]).getName(), row.getComponent().getClassName());
            // String.valueOf lets one string column match an extra stored either as a number or as
            // a string.
            assertEquals(p[8], String.valueOf(row.getExtras().get((String) p[7])));
        }
    }

    @Test
    public void groupsOfAnIndustryBeyondAPageShowOnce() {
        // Nine more groups are created in industry 1, and the 12 rows expected below include them,
        // so the list has to load past its first page.
        for (int i = 1; i <= 9; i++) {
            GroupTest.ask(server, "app/group/new?creater=10002&trade=1&groupName=farm" + i);
        }
        IPagerFragment pager = findPage(R.id.find_fragment_group);
        pager.getViewPager().setCurrentItem(1);
        // scrolledToEnd fails if paging repeats a row or stops short of 12 rows.
        RecyclerView groups = scrolledToEnd(pager.getPagerAdapter().getItemAt(1).getView(), 12);
        // Row 11 is the last row, where farm9, the group created last, is expected.
        assertTrue(text(groups, 11).contains("farm9"));
    }

    @Test
    public void rowWithoutAbstractShowsNone() {
        // 生物: the newer insight and question have no abstract, the older ones have
        for (int tile : new int[] {R.id.find_fragment_jianjie, R.id.find_fragment_wenda}) {
            // Both tiles are checked on pager tab 3, which holds two rows each.
            IPagerFragment pager = findPage(tile);
            pager.getViewPager().setCurrentItem(3);
            RecyclerView rv = list(pager.getPagerAdapter().getItemAt(3), 2);
            RecyclerView.Adapter adapter = rv.getAdapter();
            // One holder is created and bound twice, first to item 1 and then to item 0, so the
            // test checks that binding resets the abstract's visibility rather than keeping the
            // state left by the earlier item.
            RecyclerView.ViewHolder row = adapter.createViewHolder(rv, adapter.getItemViewType(1));
            adapter.bindViewHolder(row, 1);
            assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.tv_content).getVisibility());
            adapter.bindViewHolder(row, 0); // the row recycled for the item without one
            assertEquals(View.GONE, row.itemView.findViewById(R.id.tv_content).getVisibility());
        }
    }

    @Test
    public void friendTileOpensTheAppLinkDialog() {
        // The friend tile shows a dialog instead of starting an activity, so the latest dialog is
        // read.
        tab(3, "FIND").getView().findViewById(R.id.find_fragment_friend).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof QcAppLinkDialog);
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.qc_applink_dialog_title),
                ((TextView) dialog.findViewById(R.id.dialog_common_title)).getText().toString());
    }

    @Test
    public void searchListsMatchingUsersAndGroupsOrTheEmptyState() {
        // The search menu item only records the start of SearchActivity, which is then built from
        // that intent.
        shadowOf(main).clickMenuItem(R.id.main_menu_search);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        FragmentActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // Users and groups each have their own container with a recycleView, so list is given the
        // container as its root.
        View users = search.findViewById(R.id.search_user_container);
        View groups = search.findViewById(R.id.search_group_container);

        ((EditText) search.findViewById(R.id.et_search)).setText("农");
        // The first query matches one user and two groups, and the group rows are checked in
        // order.
        search.findViewById(R.id.btn_search).performClick();
        assertTrue(text(list(users, R.id.recycleView, 1), 0).contains("张农"));
        RecyclerView found = list(groups, R.id.recycleView, 2);
        assertTrue(text(found, 0).contains("有机农业交流群"));
        assertTrue(text(found, 1).contains("农资采购联盟"));

        ((EditText) search.findViewById(R.id.et_search)).setText("没有这个词");
        // The second query matches nothing, so both lists must drop to 0 rows and both containers
        // must show the no-data text; only the users container's error layout is checked for
        // visibility.
        search.findViewById(R.id.btn_search).performClick();
        list(users, R.id.recycleView, 0);
        list(groups, R.id.recycleView, 0);
        TestSupport.waitForText(users, R.id.empty_text, main.getString(R.string.empty_no_data));
        TestSupport.waitForText(groups, R.id.empty_text, main.getString(R.string.empty_no_data));
        assertEquals(View.VISIBLE, users.findViewById(R.id.error_layout).getVisibility());
    }
}
