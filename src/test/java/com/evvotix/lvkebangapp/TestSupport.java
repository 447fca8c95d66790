package com.evvotix.lvkebangapp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import backend.StubServer;

import com.evvotix.lvkebangapp.api.ApiHttpClient;
import com.evvotix.lvkebangapp.api.UserApi;
import com.evvotix.lvkebangapp.framework.AppContext;
import com.evvotix.lvkebangapp.model.User;
import com.evvotix.lvkebangapp.utils.UserUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

import java.time.Duration;

/** Shared by the tests: the backend stand-in, a logged-in user, and waiting for answers. */
public final class TestSupport {

    /** Lets the real TabHost add its indicators to the TabWidget (Robolectric's shadow does not). */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    /** Goes with RealTabHost: lets the real TabSpec keep its indicator view. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    public interface Condition {
        boolean holds();
    }

    /** Starts a fresh backend stand-in on 127.0.0.1 and points the app at it. */
    public static StubServer startServer() {
        StubServer server = StubServer.start(0);
        ApiHttpClient.API_URL = server.apiUrl();
        UserUtils.SITE_URL = server.apiUrl().replace("/%s", "");
        return server;
    }

    /** Points the app at a path of the stand-in where every call fails (404) until API_URL is set back to server.apiUrl(). */
    public static void failCalls(StubServer server) {
        ApiHttpClient.API_URL = server.apiUrl().replace("/%s", "/none/%s");
    }

    /** After a failed call: its error toast is shown and no wait dialog is left open. */
    public static void waitForFailureShown(String toast) {
        waitForToast(toast);
        assertFalse("wait dialog left open", ShadowDialog.getLatestDialog().isShowing());
    }

    /** Logs the seeded account in, as Login does on success. */
    public static void login() {
        final boolean[] done = {false};
        UserApi.login(StubServer.LOGIN_PHONE, StubServer.LOGIN_PASSWORD, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                AppContext.instance().saveLoginInfo(User.parse(responseBody));
                done[0] = true;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
        waitFor(new Condition() {
            public boolean holds() {
                return done[0];
            }
        });
    }

    /** Idles the main looper until the condition holds (at most 10 s). */
    public static void waitFor(Condition condition) {
        for (int i = 0; i < 200 && !condition.holds(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the clock moves as time passes
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        }
        assertTrue("timed out", condition.holds());
    }

    public static void waitForToast(final String text) {
        waitFor(new Condition() {
            public boolean holds() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    public static void waitForText(final View root, final int id, final String text) {
        waitFor(new Condition() {
            public boolean holds() {
                TextView v = (TextView) root.findViewById(id);
                return v != null && v.getText().toString().contains(text);
            }
        });
    }

    public static Intent waitForStarted(final Activity activity) {
        waitFor(new Condition() {
            public boolean holds() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    private TestSupport() {
    }
}
