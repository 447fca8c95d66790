/*
 * Edits the user's description: the field is filled from AppContext, capped at 200 characters by a
 * LengthFilter, and paired with a counter of remaining characters that also asks to clear the text
 * when tapped. The send menu item checks the text and submits it with UserApi.userDesc; on success
 * the text is saved to AppContext and the screen finishes, so AccountData shows it when it
 * resumes.
 */
package com.evvotix.lvkebangapp.ui.my;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.api.UserApi;
import com.evvotix.lvkebangapp.base.BaseActivity;
import com.evvotix.lvkebangapp.framework.AppContext;
import com.evvotix.lvkebangapp.utils.SimpleTextWatcher;
import com.evvotix.lvkebangapp.utils.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class AccountDesc extends BaseActivity implements View.OnClickListener {
    private EditText mEtDesc;
    private TextView mTvClear;
    private String desc = "";
    /**
     * Limit used for the input filter, the counter and the length check before sending.
     */
    private static final int MAX_TEXT_LENGTH = 200;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_desc;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        initViews();

    }

    private void initViews() {
        mTvClear = (TextView) findViewById(R.id.tv_clear);
        mTvClear.setOnClickListener(this);
        // Shows the full 200 until the watcher runs; setting the text below then lowers it, e.g. a
        // 30-character description shows 170.
        mTvClear.setText(String.valueOf(MAX_TEXT_LENGTH));
        desc = AppContext.getUserDesc();
        mEtDesc = (EditText) findViewById(R.id.et_desc);
        // The watcher is added before setText so the prefilled description already updates the
        // counter.
        mEtDesc.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                mTvClear.setText("" + (MAX_TEXT_LENGTH - s.length()));
            }
        });
        mEtDesc.setText(desc);
        mEtDesc.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_TEXT_LENGTH)});
        if (StringUtils.isNotEmpty(desc)) {
            // Moves the cursor to the end of the prefilled text.
            mEtDesc.setSelection(desc.toString().length());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_clear) {
            handleClearWords();
        }
    }

    /***
     * 清空文字
     */
    private void handleClearWords() {
        // Does nothing when the field is already empty; otherwise clearing needs a confirmation.
        if (!TextUtils.isEmpty(mEtDesc.getText().toString())) {
            AlertDialog builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                    .setCancelable(true)
                    .setMessage(R.string.dialog_clearwords)
                    .setNegativeButton(R.string.dialog_concel, null)
                    .setPositiveButton(R.string.dialog_ok,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                    // Clearing the Editable fires the watcher, which resets the
                                    // counter to 200.
                                    mEtDesc.getText().clear();
                                }
                            }).create();
            builder.setCanceledOnTouchOutside(true);
            builder.show();
        }
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.account_desc_titleBar;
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
                handDescName();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void handDescName() {
        desc = mEtDesc.getText().toString();
        // An empty text gets a toast and is not sent; the length check keeps anything over 200
        // from being sent.
        if (StringUtils.isEmpty(desc)) {
            AppContext.showToastShort(R.string.tip_please_input_desc);
        } else if (desc.length() > MAX_TEXT_LENGTH) {
            AppContext.showToastShort(R.string.tip_please_input_desc_to_long);
        } else {
            UserApi.userDesc(desc, mDescHandler);
        }
    }

    /**
     * Exceptions while handling the reply are caught and dropped.
     */
    private AsyncHttpResponseHandler mDescHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int code, Header[] headers, byte[] responseBody) {
            try {
                handSuccessInfo(responseBody);
            } catch (Exception e) {

            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            hideWaitDialog();
            AppContext.showToast(R.string.tip_login_error_for_network);
        }
    };

    /**
     * The reply body is not read: any successful HTTP reply saves the submitted text, shows it and
     * closes the screen.
     */
    private void handSuccessInfo(byte[] responseBody) {
        try {
            AppContext.setUserDesc(desc);
            mEtDesc.setText(desc);
            hideWaitDialog();
            finish();
        } catch (Exception e) {
            hideWaitDialog();
        }
    }
}
