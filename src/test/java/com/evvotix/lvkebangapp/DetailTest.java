/*
 * Robolectric tests that start DetailContent with the same display-type and id extras that
 * UIHelper.showDetail builds. They run against a StubServer started in setUp, with a user logged
 * in. Each test waits for the asynchronous load, then checks the title, the author line, and the
 * body or reply count. It then types into the comment box and clicks send, and checks the toast,
 * the cleared field, the raised count and the newest entry shown first. One test adds replies
 * directly on the server, and another opens an id that fails to load.
 */
package com.evvotix.lvkebangapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import backend.StubServer;

import com.evvotix.lvkebangapp.framework.AppContext;
import com.evvotix.lvkebangapp.model.ComplexPage;
import com.evvotix.lvkebangapp.ui.common.ComplexActivity;
import com.evvotix.lvkebangapp.ui.detail.DetailContent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The insight, question and topic details: the item, its comments/replies, and posting one. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    /**
     * Started in setUp and stopped in tearDown, so each test runs against its own server instance.
     */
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

    /**
     * Uses the same extras as UIHelper.showDetail. setup() drives the activity through create,
     * start and resume, which begins its loading.
     */
    private static DetailContent detail(int type, String key, long id) {
        Intent intent = new Intent(AppContext.instance(), DetailContent.class)
                .putExtra(DetailContent.BUNDLE_KEY_DISPLAY_TYPE, type).putExtra(key, id);
        return Robolectric.buildActivity(DetailContent.class, intent).setup().get();
    }

    /**
     * Posts the way a user would: it fills the comment field, then clicks the send control.
     */
    private static void send(DetailContent detail, String text) {
        detail.getEtComment().setText(text);
        detail.getSendComment().performClick();
    }

    @Test
    public void insightDetailShowsItAndTakesComments() {
        final DetailContent detail = detail(DetailContent.DISPLAY_BLOG, "blog_id", 5001L);
        // Loading is asynchronous, so the test waits for the title to appear before it checks the
        // rest.
        TestSupport.waitForText(detail.getWindow().getDecorView(), R.id.tv_title, "水稻直播技术要点");
        assertTrue(((TextView) detail.findViewById(R.id.tv_time)).getText().toString().startsWith("李禾发表于"));
        WebView web = (WebView) detail.findViewById(R.id.webview);
        // The body reaches the page through loadDataWithBaseURL. The assertion only requires the
        // text to be contained, so surrounding markup does not affect it.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("直播稻要选好品种"));
        final MenuItem comments = shadowOf(detail).getOptionsMenu().findItem(R.id.detail_menu_jianjie);
        // The stub item starts with 2 comments, and the menu title reflects that count.
        assertEquals("查看2评论", comments.getTitle().toString());

        // An empty comment produces the empty-content toast.
        send(detail, "");
        TestSupport.waitForToast(detail.getString(R.string.tip_comment_content_empty));

        // After a successful post, the field is cleared and the same menu item now shows 3
        // comments.
        send(detail, "播种量怎么算？");
        TestSupport.waitForToast(detail.getString(R.string.alert_data_success));
        assertEquals("", detail.getEtComment().getText().toString());
        assertEquals("查看3评论", comments.getTitle().toString());

        shadowOf(detail).clickMenuItem(R.id.detail_menu_jianjie);
        // Robolectric records started activities without running them, so the test checks the page
        // value and then builds ComplexActivity from that recorded intent itself.
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ComplexPage.COMMENT_JIANJIE.getValue(), intent.getIntExtra(ComplexActivity.BUNDLE_KEY_PAGE, 0));
        ComplexActivity page = Robolectric.buildActivity(ComplexActivity.class, intent).setup().get();
        // With three comments now on the stub item, the comment just posted is expected in row 0.
        RecyclerView list = FeedsFindTest.list(page.findViewById(R.id.container), R.id.recycleView, 3);
        assertTrue(FeedsFindTest.text(list, 0).contains("播种量怎么算？"));
    }

    @Test
    public void questionAndTopicDetailsShowRepliesAndTakeOne() {
        // Each row holds the display type, the id extra key, the id, the expected title, the
        // author prefix, and text expected in the newest reply that already exists.
        Object[][] items = {
                {DetailContent.DISPLAY_WENDA, "wenda_id", 6001L, "大棚番茄裂果怎么办？", "赵鲜发表于", "补钙也有帮助"},
                {DetailContent.DISPLAY_HUATI, "huati_id", 3001L, "今年有机肥价格涨了不少", "张农发表于", "可以团购"},
        };
        for (Object[] item : items) {
            DetailContent detail = detail((Integer) item[0], (String) item[1], (Long) item[2]);
            final ViewGroup replies = (ViewGroup) detail.findViewById(R.id.ll_replies);
            TestSupport.waitForText(detail.getWindow().getDecorView(), R.id.tv_title, (String) item[3]);
            assertTrue(((TextView) detail.findViewById(R.id.tv_time)).getText().toString().startsWith((String) item[4]));
            // Both stub items start with 2 replies. Before anything is posted, the first child of
            // the reply container holds the newest of them.
            TestSupport.waitForText(detail.getWindow().getDecorView(), R.id.tv_reply_count, "2");
            assertTrue(FeedsFindTest.text(replies.getChildAt(0)).contains((String) item[5]));

            send(detail, "谢谢大家的建议");
            // After posting, the count becomes 3, the container grows to 3 children, and the new
            // reply sits at index 0.
            TestSupport.waitForText(detail.getWindow().getDecorView(), R.id.tv_reply_count, "3");
            assertEquals("", detail.getEtComment().getText().toString());
            assertEquals(3, replies.getChildCount());
            assertTrue(FeedsFindTest.text(replies.getChildAt(0)).contains("谢谢大家的建议"));
        }
    }

    @Test
    public void repliesBeyondAPageAllShow() {
        // Thirteen extra replies per item are posted directly to the stub server, not through the
        // UI, before either detail screen is opened.
        for (int i = 1; i <= 13; i++) {
            GroupTest.ask(server, "app/group/topic-reply?commonId=3001&userId=10002&replyContent=r" + i);
            GroupTest.ask(server, "app/question/reply?questionId=6001&userId=10002&content=r" + i);
        }
        // topic 3001 and question 6001 now have 15 replies each; the oldest is listed last
        Object[][] items = {
                {DetailContent.DISPLAY_HUATI, "huati_id", 3001L, "自己堆肥更划算"},
                {DetailContent.DISPLAY_WENDA, "wenda_id", 6001L, "注意控水，均匀浇灌"},
        };
        for (Object[] item : items) {
            DetailContent detail = detail((Integer) item[0], (String) item[1], (Long) item[2]);
            final ViewGroup replies = (ViewGroup) detail.findViewById(R.id.ll_replies);
            // The test waits for every reply to be added to the container, not just the first
            // batch.
            TestSupport.waitFor(() -> replies.getChildCount() == 15);
            assertTrue(((TextView) detail.findViewById(R.id.tv_reply_count)).getText().toString().contains("15"));
            // Index 14 is the last row. It must hold each item's oldest reply, so replies loaded
            // later are appended after the earlier ones, with the newest first overall.
            assertTrue(FeedsFindTest.text(replies.getChildAt(14)).contains((String) item[3]));
        }
    }

    @Test
    public void missingInsightShowsTheErrorAndRefusesComments() {
        // Id 9999 fails to load, and the empty view shows the network-error text.
        DetailContent detail = detail(DetailContent.DISPLAY_BLOG, "blog_id", 9999L);
        TestSupport.waitForText(detail.getWindow().getDecorView(), R.id.empty_text,
                detail.getString(R.string.empty_network_error));
        send(detail, "有人吗");
        TestSupport.waitForToast(detail.getString(R.string.error_view_loading_data));
        // With no item loaded, sending is refused with a loading-error toast, and the typed text
        // stays in the field.
        assertEquals("有人吗", detail.getEtComment().getText().toString());
    }
}
