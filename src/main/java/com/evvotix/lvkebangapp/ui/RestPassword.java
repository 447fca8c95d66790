/*
 * Lets the user set a new password after a verification code has been sent to their phone, which
 * arrives in the intent as "account". The code the user types must match the "validate" extra
 * before the reset request goes out through UserApi.resetPassword. A background CountDown thread
 * and the UI thread share the time and canAgainSend fields. The thread lowers time once a second
 * and posts label updates through mHandler. When time reaches zero it re-enables the resend link,
 * which sends a new code and starts another countdown. A successful reset response opens the Login
 * screen.
 */
package com.evvotix.lvkebangapp.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.api.UserApi;
import com.evvotix.lvkebangapp.base.BaseActivity;
import com.evvotix.lvkebangapp.enums.ResultCodeEnum;
import com.evvotix.lvkebangapp.framework.AppConfig;
import com.evvotix.lvkebangapp.framework.AppContext;
import com.evvotix.lvkebangapp.model.User;
import com.evvotix.lvkebangapp.utils.SimpleTextWatcher;
import com.evvotix.lvkebangapp.utils.UIHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class RestPassword extends BaseActivity implements View.OnClickListener {

    private View mIvClearsPsd;

    private EditText mEtPsd;

    private EditText mEtVerify;

    private TextView mTvAgainSend;

    private TextView mTvTime;

    private Button mBtnRestPassword;

    private Handler mHandler = new Handler();

    private Resources resources;
    /**
     * Seconds left before a new code may be requested; the countdown thread writes it and
     * onDestroy sets it to zero to stop that thread. For example, with a start value of 60 the
     * label shows (59), then (58), down to (0), and then the link turns active.
     */
    int time = AppConfig.TIME_SEND_PHONE;

    /**
     * Stays false while a countdown runs, so taps on the resend link do nothing until the
     * countdown thread sets it to true.
     */
    private Boolean canAgainSend = false;

    private String phone;

    private String validate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.register_info_title;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        initViews();
    }

    private void initViews() {
        resources = getResources();
        mEtPsd = (EditText) findViewById(R.id.et_psd);
        mEtPsd.addTextChangedListener(mPsdWatcher);
        mIvClearsPsd = findViewById(R.id.iv_clear_psd);
        mIvClearsPsd.setOnClickListener(this);

        mEtVerify = (EditText) findViewById(R.id.et_verify);
        mTvAgainSend = (TextView) findViewById(R.id.tv_again_send);
        mTvAgainSend.setOnClickListener(this);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        // The countdown starts as soon as the screen opens, because a code was sent just before
        // this screen was shown.
        new Thread(new CountDown()).start();
        mBtnRestPassword = (Button) findViewById(R.id.btn_reset_password);
        mBtnRestPassword.setOnClickListener(this);

        // The extras bundle must carry "account" and "validate"; getExtras() returns null when the
        // intent has no extras, and this line would then throw.
        phone = getIntent().getExtras().getString("account");
        validate = getIntent().getExtras().getString("validate");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.tv_again_send:
                handleSendVerify();
                break;

            case R.id.iv_clear_psd:
                mEtPsd.getText().clear();
                mEtPsd.requestFocus();
                break;

            case R.id.btn_reset_password:
                handleResetPassword();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // With time at zero the countdown loop ends after its current one-second sleep. Its final
        // post still runs and restores the resend link.
        time = 0; // 离开界面时结束倒计时线程
        super.onDestroy();
    }

    private void handleSendVerify() {
        if (canAgainSend) {
            // The flag is cleared before anything else, so a second tap cannot start a second
            // countdown thread.
            canAgainSend = false;
            mTvTime.setVisibility(View.VISIBLE);
            mTvAgainSend.setText(R.string.again_send_verify_time);
            mTvAgainSend.setTextColor(resources.getColor(R.color.black));
            new Thread(new CountDown()).start();
            // The handler passed here only reports network failures; a successful response changes
            // nothing on screen.
            UserApi.forgetUserName(phone, mSendTelHandler);
        }
    }

    private void handleResetPassword() {
        String uPsd = mEtPsd.getText().toString();
        String uVerify = mEtVerify.getText().toString();
        // 检查输入的信息是否合法
        if (!prepareForRegisterInfo(uPsd,  uVerify)) {
            return;
        }

        // Both the success and failure callbacks of mResetPasswordHandler hide this dialog.
        showWaitDialog(R.string.alert_reset_password);
        // 发送修改请求
        UserApi.resetPassword(phone, uPsd, uVerify, mResetPasswordHandler);
    }

    /** 重新发送验证码的倒计时 */
    class CountDown implements Runnable {

        @Override
        public void run() {
            while (time > 0) {
                time--;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The posted runnable reads time when it runs on the UI thread, so it
                        // shows the value at that moment, which may already be lower than when it
                        // was posted.
                        mTvTime.setText("(" + time + ")");
                    }
                });
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mTvTime.setVisibility(View.GONE);
                    mTvTime.setText("(" + time + ")");
                    mTvAgainSend.setText(R.string.again_send_verify);
                    mTvAgainSend.setTextColor(resources.getColor(R.color.common_link_text_color));
                    canAgainSend = true;
                }
            });
            // The counter is reset only after the loop ends, so the next CountDown started by
            // handleSendVerify counts down from the full value.
            time = AppConfig.TIME_SEND_PHONE;
            mHandler.removeCallbacks(this);

        }
    }


    /** 密码输入监听 */
    private TextWatcher mPsdWatcher = new SimpleTextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear-password icon is shown only while the field holds text.
            mIvClearsPsd.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        }
    };

    /** 检查输入信息的合法性
     * @param uPsd 用户输入的密码
     *  @param uVerify 用户输入的验证码
     * @return 是否合法
     */
    private boolean prepareForRegisterInfo(String uPsd, String uVerify) {
        // Checks run in a fixed order: the code must be filled in, then it must equal the
        // "validate" extra, then the password must be filled in. Only the first failing check
        // shows a toast and moves focus to its field.
        boolean isOk = false;
        if (TextUtils.isEmpty(uVerify)) {
            AppContext.showToastShort(R.string.tip_please_input_verify);
            mEtVerify.requestFocus();
        } else if(!uVerify.equals(validate)) {
            AppContext.showToastShort(R.string.tip_please_input_true_verify);
            mEtVerify.requestFocus();
        } else if (TextUtils.isEmpty(uPsd)) {
            AppContext.showToastShort(R.string.tip_please_input_password);
            mEtPsd.requestFocus();
        } else {
            isOk = true;
        }

        return isOk;
    }

    private AsyncHttpResponseHandler mSendTelHandler = new AsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBytes) {

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
            // A failed resend request only shows the network error toast.
            AppContext.showToast(R.string.tip_login_error_for_network);
        }
    };

    /** 重置密码请求回调 */
    private AsyncHttpResponseHandler mResetPasswordHandler = new AsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBytes) {
            try {
                // If parsing or any later step throws, the catch block hides the dialog and shows
                // the exception message.
                User user = User.parse(responseBytes);
                // Success means the response's success value equals ResultCodeEnum.SUCCESS_CODE;
                // any other value shows the server's result message and leaves the user on this
                // screen.
                if (ResultCodeEnum.SUCCESS_CODE.getValue().equals(user.getSuccess())) {
                    // 重置成功
                    AppContext.showToast(user.getMsg());
                    RestPassword.this.hideWaitDialog();
                    // 跳转回登陆界面
                    UIHelper.showActivityByClass(RestPassword.this, Login.class);
                } else {
                    // 重置失败，提示用户
                    AppContext.showToast(user.getResult().getMessage());
                }
                RestPassword.this.hideWaitDialog();
            } catch (Exception e) {
                RestPassword.this.hideWaitDialog();
                AppContext.showToast(e.getMessage());
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
            RestPassword.this.hideWaitDialog();
            AppContext.showToast(R.string.tip_login_error_for_network);
        }
    };
}
