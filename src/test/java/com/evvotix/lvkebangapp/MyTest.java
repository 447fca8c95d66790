/*
 * Exercises the My tab of Main and the screens it opens, against a StubServer started before each
 * test with the seeded account logged in through TestSupport. Most tests open Main on the My tab
 * through myTab, which keeps the ActivityController in the main field so later steps can pause and
 * resume it. Each started intent is followed with open, which asserts the target class and builds
 * that activity from the intent so its extras arrive as in the app. Asynchronous results are
 * awaited with TestSupport.waitFor and a Condition, and dialogs are answered by clicking positions
 * in the latest AlertDialog's list.
 */
package com.evvotix.lvkebangapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.StubServer;

import com.evvotix.lvkebangapp.api.UserApi;
import com.evvotix.lvkebangapp.db.UsersDao;
import com.evvotix.lvkebangapp.framework.AppContext;
import com.evvotix.lvkebangapp.model.User;
import com.evvotix.lvkebangapp.ui.Main;
import com.evvotix.lvkebangapp.ui.common.ComplexActivity;
import com.evvotix.lvkebangapp.ui.my.AccountCity;
import com.evvotix.lvkebangapp.ui.my.AccountCitySub;
import com.evvotix.lvkebangapp.ui.my.AccountData;
import com.evvotix.lvkebangapp.ui.my.AccountDesc;
import com.evvotix.lvkebangapp.ui.my.AccountInfo;
import com.evvotix.lvkebangapp.ui.my.AccountNickName;
import com.evvotix.lvkebangapp.ui.my.MyGroupsActivity;
import com.evvotix.lvkebangapp.ui.my.NoticeGroupActivity;
import com.evvotix.lvkebangapp.ui.ta.TaMainActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Me: the My tab, the profile and its editors, the city, settings, follows, fans and contacts. */
@RunWith(RobolectricTestRunner.class)
public class MyTest {
    private StubServer server;
    /**
     * Set by myTab and read later to reach Main's activity and its started intents. Pausing and
     * resuming it is what makes Main show values saved by other screens, such as the new nickname
     * and avatar.
     */
    private ActivityController<Main> main;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        // Every test begins logged in as the seeded account, so the tab, editors and lists act for
        // that user.
        TestSupport.login();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Main switched to the My tab, once the profile is shown. */
    private Main myTab() {
        // The full lifecycle runs before switching to the tag MY. waitForText then blocks until
        // tv_name shows the given text, which tells the test the profile has loaded.
        main = Robolectric.buildActivity(Main.class).setup();
        ((FragmentTabHost) main.get().findViewById(R.id.main_tab_host)).setCurrentTabByTag("MY");
        TestSupport.waitForText(main.get().getWindow().getDecorView(), R.id.tv_name, "张");
        return main.get();
    }

    /**
     * Waits until from starts an activity, asserts it is clz, and sets clz up with that same
     * intent.
     */
    private static <T extends Activity> T open(Class<T> clz, Activity from) {
        Intent next = TestSupport.waitForStarted(from);
        assertEquals(clz.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(clz, next).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Used for editors and pickers that close only after a server answer, so finishing must be
     * polled rather than asserted at once.
     */
    private static void waitFinishing(final Activity a) {
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean holds() {
                return a.isFinishing();
            }
        });
    }

    /**
     * Clicks a row of the latest AlertDialog's list, passing position also as the id; the tests
     * rely on the fixed order of the dialog's items.
     */
    private static void pickInDialog(int position) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(null, position, position);
    }

    @Test
    public void myTabShowsServerProfileWithLongDescriptionCut() {
        // The description is first saved on the server through UserApi, so the tab has a long
        // description to fetch.
        final String desc = "有机种植十年，欢迎各位同行一起交流经验";
        // A one-element array lets the anonymous handler set a flag that the test thread polls;
        // onFailure leaves it false, so the wait below does not end on a failed request.
        final boolean[] done = {false};
        UserApi.userDesc(desc, new AsyncHttpResponseHandler() {
            public void onSuccess(int s, Header[] h, byte[] b) {
                done[0] = true;
            }

            public void onFailure(int s, Header[] h, byte[] b, Throwable e) {
            }
        });
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean holds() {
                return done[0];
            }
        });
        AppContext.saveUserInfo(new User()); // nothing stored: the tab must fetch it
        Main m = myTab();
        assertEquals("张农", text(m, R.id.tv_name));
        // The tab cuts the description: these 19 characters are shown as the first 16 plus "...".
        assertEquals(desc.substring(0, 16) + "...", text(m, R.id.tv_content));
        // The avatar path comes from the fetched profile, showing the tab stored the server's
        // answer in AppContext.
        assertEquals("/upload/avatar/10001.jpg", AppContext.getUserAvatar());
    }

    @Test
    public void accountDataEditsNameDescIndustryAndAvatar() throws Exception {
        // The info row starts AccountData; its controller is kept as dataC so the screen can be
        // paused, resumed and recreated later.
        myTab().findViewById(R.id.my_fragment_info).performClick();
        ActivityController<AccountData> dataC = Robolectric.buildActivity(AccountData.class,
                TestSupport.waitForStarted(main.get())).setup();
        final AccountData data = dataC.get();

        data.findViewById(R.id.my_accout_nickname).performClick();
        AccountNickName nick = open(AccountNickName.class, data);
        EditText name = (EditText) nick.findViewById(R.id.et_nick_name);
        // An empty nickname is refused with a toast, and the editor stays open.
        name.setText("");
        nick.onOptionsItemSelected(new RoboMenuItem(R.id.menu_send));
        assertEquals(nick.getString(R.string.tip_please_input_nickname), ShadowToast.getTextOfLatestToast());
        assertFalse(nick.isFinishing());
        // A nickname mixing Latin and Chinese is accepted; the editor finishes only after saving,
        // hence waitFinishing.
        name.setText("Zhang农");
        nick.onOptionsItemSelected(new RoboMenuItem(R.id.menu_send));
        waitFinishing(nick);

        data.findViewById(R.id.my_accout_desc).performClick();
        AccountDesc descScreen = open(AccountDesc.class, data);
        EditText desc = (EditText) descScreen.findViewById(R.id.et_desc);
        desc.setText("");
        descScreen.onOptionsItemSelected(new RoboMenuItem(R.id.menu_send));
        assertEquals(descScreen.getString(R.string.tip_please_input_desc), ShadowToast.getTextOfLatestToast());
        // 201 copies of one character are typed, but the field keeps 200, and tv_clear shows 0,
        // the count still allowed.
        desc.setText(new String(new char[201]).replace('\0', '农'));
        assertEquals(200, desc.length());
        assertEquals("0", text(descScreen, R.id.tv_clear));
        descScreen.onOptionsItemSelected(new RoboMenuItem(R.id.menu_send));
        waitFinishing(descScreen);

        data.findViewById(R.id.my_accout_industry).performClick();
        // Row 2 of the industry dialog is 生物; the choice appears on the screen and is saved in
        // AppContext.
        pickInDialog(2);
        TestSupport.waitForText(data.getWindow().getDecorView(), R.id.tv_accout_industry, "生物");
        assertEquals("生物", AppContext.getIndustryName());

        // Pausing and resuming makes AccountData re-read saved values: the new nickname, and the
        // 200-character description cut to its first 10 characters plus "...".
        dataC.pause().resume();
        assertEquals("Zhang农", text(data, R.id.tv_accout_nickname));
        assertEquals("农农农农农农农农农农...", text(data, R.id.tv_accout_desc));
        // Main shows the new nickname only after its own pause and resume.
        main.pause().resume();
        assertEquals("Zhang农", text(main.get(), R.id.tv_name));
        // the Up arrow leaves either editor
        data.findViewById(R.id.my_accout_nickname).performClick();
        Activity up = open(AccountNickName.class, data);
        // The android.R.id.home item is the Up arrow; clicking it finishes either editor at once.
        shadowOf(up).clickMenuItem(android.R.id.home);
        assertTrue(up.isFinishing());
        data.findViewById(R.id.my_accout_desc).performClick();
        up = open(AccountDesc.class, data);
        shadowOf(up).clickMenuItem(android.R.id.home);
        assertTrue(up.isFinishing());

        // 头像：相册选图 → 裁剪 → 上传，服务器给的路径成为保存的头像
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Row 0 of the avatar dialog starts the album picker for a result. The test answers it by
        // writing an 8x8 JPEG and returning that file's Uri.
        data.findViewById(R.id.my_accout_avatar).performClick();
        pickInDialog(0);
        ShadowActivity shadow = shadowOf(data);
        Intent album = shadow.getNextStartedActivityForResult().intent;
        File picked = new File(data.getCacheDir(), "picked.jpg");
        write(picked);
        shadow.receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The picked image leads to a crop request whose "output" extra names the file the crop
        // should fill; the test writes the cropped image there itself.
        ShadowActivity.IntentForResult cropping = shadow.getNextStartedActivityForResult();
        Intent crop = cropping.intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        write(new File(((Uri) crop.getParcelableExtra("output")).getPath()));
        dataC.recreate(); // the system drops the screen while the crop app is in front
        // The crop result goes to the recreated activity with the original request code and an
        // empty Intent, so the screen must find the cropped file without the instance that started
        // the crop.
        shadowOf(dataC.get()).callOnActivityResult(cropping.requestCode, Activity.RESULT_OK, new Intent());
        // Upload success shows as the saved avatar path taking the server's new form, the uid
        // followed by an underscore.
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean holds() {
                return AppContext.getUserAvatar().startsWith("/upload/avatar/10001_");
            }
        });
        // the My tab shows the uploaded picture, fetched from the stand-in
        final ImageView avatar = (ImageView) main.get().getSupportFragmentManager().findFragmentByTag("MY")
                .getView().findViewById(R.id.iv_avatar);
        // Resuming Main makes the My tab load the new avatar; a bitmap 8 pixels wide matches the
        // uploaded 8x8 picture.
        main.pause().resume();
        TestSupport.waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 8);

        // 拍照：相机在前台时界面被回收，照片仍交给裁剪
        dataC.get().findViewById(R.id.my_accout_avatar).performClick();
        // Row 1 starts the camera, and the screen is recreated before the result arrives with no
        // data Intent. The next request, the crop, must then take as data the same Uri the camera
        // was told to write to through EXTRA_OUTPUT.
        pickInDialog(1);
        ShadowActivity.IntentForResult camera = shadowOf(dataC.get()).getNextStartedActivityForResult();
        dataC.recreate();
        shadowOf(dataC.get()).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        assertEquals(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT),
                shadowOf(dataC.get()).getNextStartedActivityForResult().intent.getData());
    }

    /**
     * Writes an 8x8 ARGB_8888 bitmap as a JPEG at quality 90, creating parent directories first,
     * so the album, crop and upload steps handle a real decodable image.
     */
    private static void write(File f) throws Exception {
        f.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(f);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    @Test
    public void cityFromLocationOrFromProvinceList() {
        // GPS is enabled with a last known position at longitude 113.3 and latitude 23.1, which
        // AccountCity is expected to show as 广州.
        LocationManager lm = (LocationManager) AppContext.instance().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(113.3);
        here.setLatitude(23.1);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        ActivityController<AccountData> dataC = Robolectric.buildActivity(AccountData.class).setup();
        AccountData data = dataC.get();

        data.findViewById(R.id.my_accout_city).performClick();
        AccountCity city = open(AccountCity.class, data);
        TestSupport.waitForText(city.getWindow().getDecorView(), R.id.tv_location, "广州");
        // Tapping the located city saves it and finishes AccountCity; AccountData shows it after a
        // pause and resume.
        city.findViewById(R.id.ll_location).performClick();
        waitFinishing(city);
        dataC.pause().resume();
        assertEquals("广州", text(data, R.id.tv_accout_city));

        data.findViewById(R.id.my_accout_city).performClick();
        final AccountCity city2 = open(AccountCity.class, data);
        // The second path waits for 3 provinces and picks 北京市, then for 2 districts and picks 海淀区.
        // Picking the district finishes both pickers, and the district name becomes the city
        // shown.
        clickRow((ListView) city2.findViewById(R.id.list), 3, "北京市");
        final AccountCitySub sub = open(AccountCitySub.class, city2);
        clickRow((ListView) sub.findViewById(R.id.list), 2, "海淀区");
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean holds() {
                return sub.isFinishing() && city2.isFinishing();
            }
        });
        dataC.pause().resume();
        assertEquals("海淀区", text(data, R.id.tv_accout_city));
    }

    /** Waits for the list to hold count rows, then taps the row with that name. */
    private static void clickRow(final ListView list, final int count, String name) {
        // The wait needs the exact count, so a list that loads more or fewer rows never satisfies
        // it.
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean holds() {
                return list.getAdapter() != null && list.getAdapter().getCount() == count;
            }
        });
        for (int i = 0; i < count; i++) {
            // Items are cast to City and matched by getAreaName; if none of the count matches, the
            // AssertionError carries the missing name.
            if (name.equals(((com.evvotix.lvkebangapp.model.City) list.getAdapter().getItem(i)).getAreaName())) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void settingsDataRowOpensAccountData() {
        // The settings row opens AccountInfo, whose data row must lead on to AccountData.
        myTab().findViewById(R.id.my_fragment_seeting).performClick();
        AccountInfo info = open(AccountInfo.class, main.get());
        info.findViewById(R.id.account_info_data).performClick();
        assertEquals(AccountData.class.getName(),
                TestSupport.waitForStarted(info).getComponent().getClassName());
    }

    @Test
    public void followsAndFansListUsersAndOpenTheirPage() {
        Main m = myTab();
        // Each list must show exactly these 3 names in order, and its first row is user 10002,
        // whose page is then opened.
        assertListOpensTa(m, R.id.my_fragment_attention, "李禾", "王味", "钱菌");
        assertListOpensTa(m, R.id.my_fragment_fans, "李禾", "赵鲜", "周康");

        // another account on this phone, offline: its follows are not the first account's
        User li = new User();
        // Saving login info for user 10002 switches accounts. With calls failing, the follow list
        // must show the network error and no rows, so nothing kept for 10001 appears.
        li.setUserId("10002");
        AppContext.instance().saveLoginInfo(li);
        TestSupport.failCalls(server);
        m.findViewById(R.id.my_fragment_attention).performClick();
        ComplexActivity page = open(ComplexActivity.class, m);
        TestSupport.waitForText(page.getWindow().getDecorView(), R.id.empty_text, page.getString(R.string.empty_network_error));
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.recycleView)).getChildCount());
    }

    /**
     * Waits for exactly 3 children, compares each of the given names with the tv_name of the row
     * at the same index, then taps row 0 and expects TaMainActivity with USER_ID 10002.
     */
    private static void assertListOpensTa(Main m, int row, String... names) {
        m.findViewById(row).performClick();
        ComplexActivity page = open(ComplexActivity.class, m);
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.recycleView);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean holds() {
                return list.getChildCount() == 3;
            }
        });
        for (int i = 0; i < names.length; i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tv_name);
            assertEquals(names[i], name.getText().toString());
        }
        list.getChildAt(0).performClick();
        Intent ta = TestSupport.waitForStarted(page);
        assertEquals(TaMainActivity.class.getName(), ta.getComponent().getClassName());
        assertEquals("10002", ta.getStringExtra(TaMainActivity.USER_ID));
    }

    @Test
    public void contactsListGroupsNoticesThenUsersByLetter() {
        new UsersDao(AppContext.instance()).saveUserList(new ArrayList<User>()); // none stored yet on this phone
        myTab().findViewById(R.id.my_fragment_contacts).performClick();
        ComplexActivity page = open(ComplexActivity.class, main.get());
        final ListView list = (ListView) page.findViewById(R.id.lv_fragment_contact);
        // The adapter must hold 5 entries: two fixed rows for groups and notices, then the users
        // in letter order. 李禾, 钱菌 and 王味 follow the pinyin initials L, Q and W.
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean holds() {
                return list.getAdapter().getCount() == 5;
            }
        });
        String[] names = {"item_groups", "notice_group", "李禾", "钱菌", "王味"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((User) list.getAdapter().getItem(i)).getContactName());
        }
        // Rows 0, 1 and 3 are clicked through nameContainer in a view built by getView, and row 2
        // through the list's item click. Both ways reach the next screen, and user rows pass the
        // user id as USER_ID.
        list.getAdapter().getView(0, null, list).findViewById(R.id.nameContainer).performClick();
        assertEquals(MyGroupsActivity.class.getName(),
                TestSupport.waitForStarted(page).getComponent().getClassName());
        list.getAdapter().getView(1, null, list).findViewById(R.id.nameContainer).performClick();
        assertEquals(NoticeGroupActivity.class.getName(),
                TestSupport.waitForStarted(page).getComponent().getClassName());
        list.performItemClick(null, 2, 2);
        assertEquals("10002", TestSupport.waitForStarted(page).getStringExtra(TaMainActivity.USER_ID));
        list.getAdapter().getView(3, null, list).findViewById(R.id.nameContainer).performClick();
        // Row 3, 钱菌, carries user id 10005.
        assertEquals("10005", TestSupport.waitForStarted(page).getStringExtra(TaMainActivity.USER_ID));
    }
}
