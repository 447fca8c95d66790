/*
 * Runs the splash activity Start against a fresh StubServer for each test and checks where it
 * leads next. With no saved login it opens Login. After TestSupport.login has saved the seeded
 * account it opens Main, and the chat manager's current user must then equal the saved uid. The
 * next activity is awaited by polling, since Start may decide only after a delay or a server
 * answer.
 */
package com.evvotix.lvkebangapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import backend.StubServer;

import com.easemob.chat.EMChatManager;
import com.evvotix.lvkebangapp.framework.AppContext;
import com.evvotix.lvkebangapp.ui.Login;
import com.evvotix.lvkebangapp.ui.Main;
import com.evvotix.lvkebangapp.ui.Start;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Start: the splash leads to Login when logged out, to Main (and the chat login) when logged in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loggedOutGoesToLogin() {
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        Intent next = TestSupport.waitForStarted(start);
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loggedInGoesToMainAndLogsIntoChat() {
        // The login is saved before Start is built, so it is already in place when Start runs its
        // setup.
        TestSupport.login();
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        Intent next = TestSupport.waitForStarted(start);
        assertEquals(Main.class.getName(), next.getComponent().getClassName());
        // Shows that Start also logs into chat with the saved uid, not only that it opens Main.
        assertEquals(AppContext.getLoginUid(), EMChatManager.getInstance().getCurrentUser());
    }
}
