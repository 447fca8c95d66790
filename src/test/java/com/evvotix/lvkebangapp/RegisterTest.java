/*
 * Drives the registration screens under Robolectric against a StubServer that is started fresh for
 * each test and stopped after it. The phone step is checked in three cases: a malformed number, an
 * unticked agreement box, and a number the server already knows, which raises a dialog whose
 * positive button opens Login. A new number is then carried through RegisterInfo: the resend
 * countdown, a wrong code, an industry picked in RegisterIndustry and handed back, one failed
 * network call, and a successful call that opens Main. The agreement link is checked to load the
 * configured URL in a WebView.
 */
package com.evvotix.lvkebangapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.StubServer;

import com.easemob.chat.EMChatManager;
import com.evvotix.lvkebangapp.api.ApiHttpClient;
import com.evvotix.lvkebangapp.framework.AppContext;
import com.evvotix.lvkebangapp.ui.Login;
import com.evvotix.lvkebangapp.ui.Main;
import com.evvotix.lvkebangapp.ui.RegisterIndustry;
import com.evvotix.lvkebangapp.ui.RegisterInfo;
import com.evvotix.lvkebangapp.ui.RegisterTel;
import com.evvotix.lvkebangapp.ui.login.AgreementActivity;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

/** Register: the phone step's checks, a registered phone, a new account, and the agreement link. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * A well-formed number that the server treats as unregistered, so submitting it moves on to
     * RegisterInfo. Because it passes the format check, it also lets the unticked-box case reach
     * the agreement rule.
     */
    private static final String NEW_PHONE = "13911112222";
    private StubServer server;

    @Before
    public void setUp() {
        // startServer also sets ApiHttpClient.API_URL to the new server, so every call the
        // activities make goes to this test's own server.
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Fills the phone field and taps the register button, the same path a user takes, so
     * validation and any server call both start from this click.
     */
    private static void submit(RegisterTel tel, String phone) {
        ((EditText) tel.findViewById(R.id.et_username_tel)).setText(phone);
        tel.findViewById(R.id.btn_register_tel).performClick();
    }

    @Test
    public void phoneStepChecksAndRegisteredPhoneLeadsToLogin() {
        RegisterTel tel = Robolectric.buildActivity(RegisterTel.class).setup().get();
        // Seven digits fail the mobile format check, so the latest toast is the invalid-number
        // tip.
        submit(tel, "1380000");
        assertEquals(tel.getString(R.string.tip_please_input_not_tel), ShadowToast.getTextOfLatestToast());
        ((CheckBox) tel.findViewById(R.id.ck_agree)).setChecked(false);
        // A valid number with the box unticked isolates the agreement check.
        submit(tel, NEW_PHONE);
        assertEquals(tel.getString(R.string.tip_please_check_agree), ShadowToast.getTextOfLatestToast());

        ((CheckBox) tel.findViewById(R.id.ck_agree)).setChecked(true);
        // LOGIN_PHONE belongs to the seeded account, so the server reports it as taken. That
        // answer arrives asynchronously, which is why the test polls for a showing AlertDialog
        // instead of checking straight away.
        submit(tel, StubServer.LOGIN_PHONE);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean holds() {
                return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(tel.getString(R.string.dialog_hastel_goto_login),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted, so the Login start is recorded before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals(Login.class.getName(), shadowOf(tel).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newPhoneRegistersAndOpensMain() {
        RegisterTel tel = Robolectric.buildActivity(RegisterTel.class).setup().get();
        submit(tel, NEW_PHONE);
        // The phone check goes through the server, so the next activity is awaited by polling
        // rather than read at once.
        Intent next = TestSupport.waitForStarted(tel);
        assertEquals(RegisterInfo.class.getName(), next.getComponent().getClassName());
        // Building RegisterInfo from the captured intent gives it whatever extras RegisterTel put
        // there.
        RegisterInfo info = Robolectric.buildActivity(RegisterInfo.class, next).setup().get();

        // 倒计时结束后才能重新发送
        TextView again = (TextView) info.findViewById(R.id.tv_again_send);
        // The private field is set by its name, so renaming it in RegisterInfo breaks this test at
        // run time, not at compile time.
        ReflectionHelpers.setField(info, "time", 0); // 倒计时走到头（不等满 60 秒）
        // Once the countdown ends, the label reads again_send_verify. Tapping it then restarts the
        // countdown, so the label switches to again_send_verify_time and tv_time becomes visible.
        TestSupport.waitForText(info.getWindow().getDecorView(), R.id.tv_again_send, info.getString(R.string.again_send_verify));
        again.performClick();
        assertEquals(info.getString(R.string.again_send_verify_time), again.getText().toString());
        assertEquals(View.VISIBLE, info.findViewById(R.id.tv_time).getVisibility());

        ((EditText) info.findViewById(R.id.et_conteactname)).setText("赵新");
        ((EditText) info.findViewById(R.id.et_psd)).setText("abc123");
        ((EditText) info.findViewById(R.id.et_verify)).setText("000000");
        // "000000" is not the code the server issued, so submitting is refused with the wrong-code
        // toast.
        info.findViewById(R.id.btn_register_info).performClick();
        assertEquals(info.getString(R.string.tip_please_input_true_verify), ShadowToast.getTextOfLatestToast());

        info.findViewById(R.id.tv_industry_select).performClick();
        Intent pick = shadowOf(info).getNextStartedActivity();
        RegisterIndustry industry = Robolectric.buildActivity(RegisterIndustry.class, pick).setup().get();
        ListView list = (ListView) industry.findViewById(R.id.lv_industry);
        // Position 1 and id 1 pick the second row. RegisterIndustry then finishes with RESULT_OK
        // and a result intent carrying the choice.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(industry).getResultCode());
        // Activities built separately are not linked by Robolectric, so the result is handed to
        // RegisterInfo by hand, paired with the same request intent.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, shadowOf(industry).getResultIntent());
        // The shown name is read back so that the final check can compare the stored industry
        // without hard-coding which label row 1 holds.
        String industryName = ((TextView) info.findViewById(R.id.tv_industry_name)).getText().toString();

        ((EditText) info.findViewById(R.id.et_verify)).setText(server.codeFor(NEW_PHONE));
        // API_URL now points at a path that answers 404. The submit must therefore show the
        // network-error toast and leave no wait dialog open.
        TestSupport.failCalls(server);
        info.findViewById(R.id.btn_register_info).performClick();
        TestSupport.waitForFailureShown(info.getString(R.string.tip_login_error_for_network));
        // Restoring the real URL lets the same button succeed on the second tap.
        ApiHttpClient.API_URL = server.apiUrl();
        info.findViewById(R.id.btn_register_info).performClick();
        next = TestSupport.waitForStarted(info);
        assertEquals(Main.class.getName(), next.getComponent().getClassName());
        // After success, AppContext holds the typed nickname and the picked industry, and the chat
        // manager's current user equals the login uid, so registration also logs into chat.
        assertEquals("赵新", AppContext.getNickName());
        assertEquals(industryName, AppContext.getIndustryName());
        assertEquals(AppContext.getLoginUid(), EMChatManager.getInstance().getCurrentUser());
    }

    @Test
    public void agreementLinkLoadsAgreement() {
        RegisterTel tel = Robolectric.buildActivity(RegisterTel.class).setup().get();
        // The link starts AgreementActivity. The shadow WebView records the last URL loaded, which
        // must match the user_agreement_url resource.
        tel.findViewById(R.id.register_user_agreement).performClick();
        Intent next = shadowOf(tel).getNextStartedActivity();
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, next).setup().get();
        WebView web = (WebView) agreement.findViewById(R.id.agreement_web_view);
        assertEquals(agreement.getString(R.string.user_agreement_url), shadowOf(web).getLastLoadedUrl());
    }
}
