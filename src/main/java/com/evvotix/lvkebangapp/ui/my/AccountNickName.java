/*
 * Edits the user's nickname: the field is filled from AppContext with the cursor at the end. The
 * send menu item rejects an empty name, shows a wait dialog and submits it with
 * UserApi.userNickName. When the reply's success field matches ResultCodeEnum.SUCCESS_CODE, the
 * name is saved to AppContext and the screen finishes; otherwise the server message is shown.
 */
package com.evvotix.lvkebangapp.ui.my;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.api.UserApi;
import com.evvotix.lvkebangapp.base.BaseActivity;
import com.evvotix.lvkebangapp.enums.ResultCodeEnum;
import com.evvotix.lvkebangapp.framework.AppContext;
import com.evvotix.lvkebangapp.model.User;
import com.evvotix.lvkebangapp.utils.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class AccountNickName extends BaseActivity implements View.OnClickListener {
    private EditText mEtNickView;
    /**
     * Updated from the field in handNickName before the request, and read by handSuccessInfo to
     * save the name once the server accepts it.
     */
    private String nickName = "";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_nickname;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        initViews();
    }

    private void initViews() {
        nickName = AppContext.getNickName();
        mEtNickView = (EditText) findViewById(R.id.et_nick_name);
        mEtNickView.setText(nickName);
        if (StringUtils.isNotEmpty(nickName)) {
            mEtNickView.setText(nickName);
            mEtNickView.setSelection(nickName.toString().length());
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.account_nickname_titleBar;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.post_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_send:
                handNickName();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void handNickName() {
        nickName = mEtNickView.getText().toString();
        // An empty name shows a toast and sends nothing, so no wait dialog is left open.
        if (StringUtils.isEmpty(nickName)) {
            AppContext.showToastShort(R.string.tip_please_input_nickname);
        } else {
            showWaitDialog(R.string.progress_submit);
            UserApi.userNickName(nickName,mNickNameHandler);
        }
    }
    /**
     * A network failure hides the wait dialog and shows a toast; an exception thrown while
     * handling a success is shown as a toast of its message.
     */
    private AsyncHttpResponseHandler mNickNameHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int code, Header[] headers, byte[] responseBody) {
            try {
                handSuccessInfo(responseBody);
            } catch (Exception e) {
                hideWaitDialog();
                AppContext.showToast(e.getMessage());
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            hideWaitDialog();
            AppContext.showToast(R.string.tip_login_error_for_network);
        }
    };

    private void handSuccessInfo(byte[] responseBody) {
        // Parsing sits outside the try, so a reply that cannot be parsed raises into the handler's
        // onSuccess, which hides the dialog and shows the error.
        User user = User.parse(responseBody);
        try {
            // Success is decided by the reply's success field, not by its code as in AccountData.
            if (ResultCodeEnum.SUCCESS_CODE.getValue().equals(user.getSuccess())) {
                //保存nickname到记录
                AppContext.setNickName(nickName);
                mEtNickView.setText(nickName);
                hideWaitDialog();
                finish();
            } else {
                AppContext.instance().showToast(user.getMsg());
                hideWaitDialog();
            }

        } catch (Exception e) {
            AppContext.instance().showToast(user.getMsg());
        }
    }
}
