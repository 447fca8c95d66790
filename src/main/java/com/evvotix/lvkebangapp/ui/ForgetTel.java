/*
 * Collects a phone number for password recovery and asks the server to start the reset for it. A
 * tap on the next-step button runs handleForget. That method checks connectivity and a non-empty
 * field, keeps the submitted number in mUserName, shows a wait dialog and sends the request.
 * mForgetTelHandler then either opens RestPassword with that number and the server's message, or
 * hides the dialog and shows a toast. A text watcher shows the clear icon only while the field has
 * text.
 */
package com.evvotix.lvkebangapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.api.UserApi;
import com.evvotix.lvkebangapp.base.BaseActivity;
import com.evvotix.lvkebangapp.enums.ResultCodeEnum;
import com.evvotix.lvkebangapp.framework.AppContext;
import com.evvotix.lvkebangapp.model.User;
import com.evvotix.lvkebangapp.utils.SimpleTextWatcher;
import com.evvotix.lvkebangapp.utils.TDevice;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 手机号码忘记登录密码
 */
public class ForgetTel extends BaseActivity implements View.OnClickListener {

    private EditText mEtUsername;
    private View mIvClearUsername;
    private Button mBtnForget;

    /**
     * Number captured at the moment the request is sent; the response handler reads it instead of
     * the field, so edits made while waiting do not change what is passed on to RestPassword.
     */
    private String mUserName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_step_tel;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.forget_password;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        initViews();
    }

    private void initViews() {
        mEtUsername = (EditText) findViewById(R.id.et_username_tel);
        mEtUsername.addTextChangedListener(mUserNameWatcher);
        mIvClearUsername = findViewById(R.id.iv_clear_username_tel);
        mIvClearUsername.setOnClickListener(this);
        // 下一步
        mBtnForget = (Button) findViewById(R.id.btn_forget_tel);
        mBtnForget.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_clear_username_tel:
                // Clearing the text also fires the watcher, which hides this icon again.
                mEtUsername.getText().clear();
                mEtUsername.requestFocus();
                break;
            case R.id.btn_forget_tel:
                handleForget();
                break;
            default:
                break;
        }
    }

    private void handleForget() {
        // Nothing is sent and no dialog appears unless prepareForRegister passes.
        if (prepareForRegister()) {
            mUserName = mEtUsername.getText().toString();
            showWaitDialog(R.string.alert_submit);
            UserApi.forgetUserName(mUserName, mForgetTelHandler);
        }
    }

    /**
     * 忘记密码
     */
    @SuppressWarnings("deprecation")
    private AsyncHttpResponseHandler mForgetTelHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                User user = User.parse(responseBody);
                // The comparison is called on the enum value, so a null success field from the
                // response counts as failure rather than being dereferenced.
                if (ResultCodeEnum.SUCCESS_CODE.getValue().equals(user.getSuccess())) {
                    Intent intent = new Intent(ForgetTel.this, RestPassword.class);
                    // RestPassword receives the number under "account" and, under "validate", the
                    // message text of the successful response.
                    intent.putExtra("account", mUserName);
                    intent.putExtra("validate", user.getMsg());
                    startActivity(intent);
                    // Finishing removes this screen, so going back from RestPassword does not
                    // return to it.
                    finish();
                } else {
                    hideWaitDialog();
                    AppContext.showToast(user.getMsg());
                }
            } catch (Exception e) {
                hideWaitDialog();
                AppContext.showToast(e.getMessage());
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            hideWaitDialog();
            // Every HTTP failure, whatever its status code, is reported with the same
            // no-connection message.
            AppContext.showToast(R.string.tip_no_internet);
        }
    };

    /**
     * 提交之前检查输入的信息
     */
    private boolean prepareForRegister() {
        // Checks run in order, connectivity first and then an empty number; the first one that
        // fails shows a short toast and returns false.
        if (!TDevice.hasInternet()) {
            AppContext.showToastShort(R.string.tip_no_internet);
            return false;
        }

        String uName = mEtUsername.getText().toString();
        if (TextUtils.isEmpty(uName)) {
            AppContext.showToastShort(R.string.tip_please_input_username);
            mEtUsername.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * 用户名编辑框文本更改监听
     */
    private TextWatcher mUserNameWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int lengthBefore, int lengthAfter) {
            // Example: deleting the last digit leaves s empty, so the icon becomes GONE; typing
            // one digit makes it VISIBLE again.
            mIvClearUsername.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        }
    };
}
