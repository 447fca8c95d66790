/*
 * Drives the Login screen under Robolectric against a StubServer that each test starts before it
 * runs and stops after, filling the username and password fields and clicking login through one
 * helper. The tests check the toasts for empty fields and wrong credentials. They check that a
 * correct login starts Main, finishes Login and stores the uid, nickname and chat user. They also
 * check the WeChat button, the double back press, and a forgotten-password flow through ForgetTel
 * and RestPassword that changes which password the server accepts. Asynchronous outcomes are
 * awaited through TestSupport helpers rather than asserted straight away.
 */
package com.evvotix.lvkebangapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import backend.StubServer;

import com.easemob.chat.EMChatManager;
import com.evvotix.lvkebangapp.api.ApiHttpClient;
import com.evvotix.lvkebangapp.framework.AppContext;
import com.evvotix.lvkebangapp.ui.ForgetTel;
import com.evvotix.lvkebangapp.ui.Login;
import com.evvotix.lvkebangapp.ui.Main;
import com.evvotix.lvkebangapp.ui.RestPassword;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Login: the seeded account, the input checks, WeChat, double back, and the forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Kept between setUp and tearDown so tearDown can stop the server that setUp started;
     * forgottenPasswordIsReset also asks it for the verification code sent to the phone.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds a new Login through the full lifecycle, types both fields and clicks login. Callers
     * then either read the latest toast at once, for checks decided before any request, or wait
     * for a started intent or toast when the server must answer.
     */
    private static Login login(String user, String password) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void loginChecksInputAndOpensMain() {
        // An empty username is rejected before any request, so the toast can be read right after
        // the click.
        login("", "x");
        assertEquals(AppContext.instance().getString(R.string.tip_please_input_username), ShadowToast.getTextOfLatestToast());
        login(StubServer.LOGIN_PHONE, "");
        assertEquals(AppContext.instance().getString(R.string.tip_please_input_password), ShadowToast.getTextOfLatestToast());
        // A wrong password reaches the server, whose error message is shown as a toast, and no
        // login state is kept.
        login(StubServer.LOGIN_PHONE, "wrong");
        TestSupport.waitForToast("用户名或密码错误");
        assertFalse(AppContext.instance().isLogin());

        // With the seeded phone and password, the server answers with the account LOGIN_UID, whose
        // uid and nickname are then read back from AppContext.
        Login login = login(StubServer.LOGIN_PHONE, StubServer.LOGIN_PASSWORD);
        Intent next = TestSupport.waitForStarted(login);
        assertEquals(Main.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals(StubServer.LOGIN_UID, AppContext.getLoginUid());
        assertEquals("张农", AppContext.getNickName());
        // Login also sets the chat manager's current user to the same uid as the app login.
        assertEquals(StubServer.LOGIN_UID, EMChatManager.getInstance().getCurrentUser());
        // Setting up Main with the intent Login sent shows Main can start right after a fresh
        // login.
        Robolectric.buildActivity(Main.class, next).setup();
    }

    @Test
    public void weChatSaysNotInstalledAndBackTwiceLeaves() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // No WeChat app is present in the test environment, so the click only shows the
        // not-installed toast.
        login.findViewById(R.id.im_login_wechat).performClick();
        assertEquals(login.getString(R.string.wechat_not_install), ShadowToast.getTextOfLatestToast());

        // The same ACTION_DOWN back event is sent twice: the first only shows the double-click tip
        // and keeps Login open, the second finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        login.dispatchKeyEvent(back);
        assertEquals(login.getString(R.string.tip_double_click_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        login.dispatchKeyEvent(back);
        assertTrue(login.isFinishing());
    }

    @Test
    public void forgottenPasswordIsReset() {
        Login start = Robolectric.buildActivity(Login.class).setup().get();
        start.findViewById(R.id.tv_forget_password).performClick();
        // The forgot link starts ForgetTel straight away, so its intent is taken without waiting.
        Intent next = shadowOf(start).getNextStartedActivity();
        ForgetTel forget = Robolectric.buildActivity(ForgetTel.class, next).setup().get();
        ((EditText) forget.findViewById(R.id.et_username_tel)).setText(StubServer.LOGIN_PHONE);
        forget.findViewById(R.id.btn_forget_tel).performClick();
        // Submitting the seeded phone needs a server answer before RestPassword is started, hence
        // the wait.
        next = TestSupport.waitForStarted(forget);
        assertEquals(RestPassword.class.getName(), next.getComponent().getClassName());

        RestPassword reset = Robolectric.buildActivity(RestPassword.class, next).setup().get();
        ((EditText) reset.findViewById(R.id.et_verify)).setText(server.codeFor(StubServer.LOGIN_PHONE));
        ((EditText) reset.findViewById(R.id.et_psd)).setText("654321");
        // TestSupport.failCalls makes the first reset click fail with the network error message;
        // setting ApiHttpClient.API_URL back to server.apiUrl() is what lets the second click
        // through.
        TestSupport.failCalls(server);
        reset.findViewById(R.id.btn_reset_password).performClick();
        TestSupport.waitForFailureShown(reset.getString(R.string.tip_login_error_for_network));
        ApiHttpClient.API_URL = server.apiUrl();
        reset.findViewById(R.id.btn_reset_password).performClick();
        // A successful reset returns to Login and leaves the success toast as the latest one.
        next = TestSupport.waitForStarted(reset);
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());

        // The old password is now refused and the new one, 654321, opens Main, so the reset
        // changed the password the server checks.
        login(StubServer.LOGIN_PHONE, StubServer.LOGIN_PASSWORD);
        TestSupport.waitForToast("用户名或密码错误");
        Login login = login(StubServer.LOGIN_PHONE, "654321");
        assertEquals(Main.class.getName(), TestSupport.waitForStarted(login).getComponent().getClassName());
    }
}
