/*
 * Main screen holding a FragmentTabHost with one tab per MainTab constant, in declaration order.
 * Each tab uses the constant's name as its tag, its title resource as the label and its class as
 * the fragment. The options menu opens SearchActivity, and the back key is handed to
 * DoubleClickExitHelper.
 */
package com.evvotix.lvkebangapp.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TabHost;

import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.base.BaseActivity;
import com.evvotix.lvkebangapp.ui.search.SearchActivity;
import com.evvotix.lvkebangapp.utils.DoubleClickExitHelper;
import com.evvotix.lvkebangapp.utils.UIHelper;

/**
 * 登录后的主界面：话题、见解、问答三个动态，发现，我的。
 */
public class Main extends BaseActivity {

    private FragmentTabHost mTabHost;
    private DoubleClickExitHelper mDoubleClickExit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mDoubleClickExit = new DoubleClickExitHelper(this);
        mTabHost = (FragmentTabHost) findViewById(R.id.main_tab_host);
        // setup must run before addTab. It binds the host to the support FragmentManager and to
        // the container that holds each tab's fragment.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.main_tab_content);
        for (MainTab tab : MainTab.values()) {
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tab.name());
            tabSpec.setIndicator(getString(tab.getTitle()));
            // The empty View factory returns only a blank placeholder; each tab's screen comes
            // from the fragment class passed to addTab.
            tabSpec.setContent(new TabHost.TabContentFactory() {
                @Override
                public View createTabContent(String tag) {
                    return new View(Main.this);
                }
            });
            mTabHost.addTab(tabSpec, tab.getClz(), null);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_search_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.main_menu_search) {
            UIHelper.showActivityByClass(this, SearchActivity.class);
            // Returning true marks the search item as handled, so the superclass never sees it.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is left entirely to the helper, whose return value decides whether the event is
            // consumed; other keys get default handling.
            return mDoubleClickExit.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
