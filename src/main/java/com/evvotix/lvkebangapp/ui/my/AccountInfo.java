/*
 * Account menu screen: tapping the data row opens AccountData and finishes this screen, so going
 * back from AccountData skips it.
 */
package com.evvotix.lvkebangapp.ui.my;

import android.os.Bundle;
import android.view.View;

import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.base.BaseActivity;
import com.evvotix.lvkebangapp.utils.UIHelper;

public class AccountInfo extends BaseActivity implements View.OnClickListener {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_info;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.account_info_data).setOnClickListener(this);
        findViewById(R.id.account_info_password).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.account_info_data:
                UIHelper.showActivityByClass(v.getContext(), AccountData.class);
                finish();
                break;
            // Clicks on other views, including the password row, fall through here and do nothing.
            default:
                break;
        }
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.account_info_titleBar;
    }
}
