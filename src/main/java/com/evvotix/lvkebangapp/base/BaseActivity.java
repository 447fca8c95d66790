/*
 * Gives activities a fixed start-up order: an optional layout, then action bar set-up from
 * overridable hooks, then the subclass's init hook. It also implements DialogControl with one wait
 * dialog per activity, created on first use and reused afterwards, so fragments can show and hide
 * loading through their host.
 */
package com.evvotix.lvkebangapp.base;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.ui.WaitDialog;
import com.evvotix.lvkebangapp.ui.dialog.DialogControl;
import com.evvotix.lvkebangapp.ui.dialog.DialogHelper;

/**
 * 所有界面的基类：onCreate 中设置布局 getLayoutId()、配置 ActionBar，再调用 init()。
 */
public class BaseActivity extends AppCompatActivity implements DialogControl {

    private WaitDialog mWaitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id of 0 means the subclass sets its own content, for example inside init.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        initActionBar(getSupportActionBar());
        // Runs after the content view and action bar are in place, so subclasses can look up views
        // and change the title here.
        init(savedInstanceState);
    }

    protected int getLayoutId() {
        return 0;
    }

    protected void init(Bundle savedInstanceState) {
    }

    protected boolean hasActionBar() {
        return true;
    }

    protected boolean hasBackButton() {
        return false;
    }

    protected int getActionBarTitle() {
        return 0;
    }

    private void initActionBar(ActionBar actionBar) {
        // When the current theme has no action bar, there is nothing to configure.
        if (actionBar == null) {
            return;
        }
        if (!hasActionBar()) {
            actionBar.hide();
            return;
        }
        actionBar.setDisplayHomeAsUpEnabled(hasBackButton());
        // A value of 0 keeps whatever title the activity already has.
        if (getActionBarTitle() != 0) {
            actionBar.setTitle(getActionBarTitle());
        }
    }

    public void setActionBarTitle(int resId) {
        if (resId != 0) {
            setActionBarTitle(getString(resId));
        }
    }

    public void setActionBarTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow acts as back only when this activity enabled it.
        if (item.getItemId() == android.R.id.home && hasBackButton()) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public WaitDialog showWaitDialog() {
        return showWaitDialog(R.string.loading);
    }

    @Override
    public WaitDialog showWaitDialog(int resid) {
        return showWaitDialog(getString(resid));
    }

    @Override
    public WaitDialog showWaitDialog(String message) {
        // The first call creates the dialog with its message; later calls reuse it and only change
        // the text.
        if (mWaitDialog == null) {
            mWaitDialog = DialogHelper.getWaitDialog(this, message);
        }
        mWaitDialog.setMessage(message);
        mWaitDialog.show();
        return mWaitDialog;
    }

    @Override
    public void hideWaitDialog() {
        // Does nothing if no dialog has been created yet.
        if (mWaitDialog != null) {
            mWaitDialog.dismiss();
        }
    }
}
