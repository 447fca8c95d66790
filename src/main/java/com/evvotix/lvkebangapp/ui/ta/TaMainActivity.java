/*
 * Hosts the profile screen of the user whose id arrives in the USER_ID extra, as a FragmentTabHost
 * with one tab per TaActKind constant. init sets up the host, builds the tabs, selects the first
 * tab and only then registers itself as tab-change listener. onTabChanged keeps the selected state
 * of the tab indicators in step with the current tab and refreshes the options menu. hasFollowed
 * checks the local user table for that id, creating the DAO on first use.
 */
package com.evvotix.lvkebangapp.ui.ta;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.base.BaseActivity;
import com.evvotix.lvkebangapp.db.UsersDao;
import com.evvotix.lvkebangapp.utils.UIHelper;

public class TaMainActivity extends BaseActivity implements View.OnClickListener, TabHost.OnTabChangeListener, View.OnTouchListener {
    public static final String USER_ID = "userId";
    private LayoutInflater mInflater;
    private FragmentTabHost mTabHost;
    private String userId;
    private UsersDao userDao = null;


    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mInflater = LayoutInflater.from(this);
        setActionBarTitle(getString(R.string.ta_title));
        // Null when the extra is absent.
        userId = getIntent().getStringExtra(USER_ID);
        //初始化控件
        mTabHost = (FragmentTabHost) findViewById(R.id.ta_home_host);
        // setup must run before addTab in initTabs; it binds tab fragments to the ta_home_content
        // container.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.ta_home_content);
        // setShowDividers exists from API 11, the first level above GINGERBREAD_MR1.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            mTabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        }

        initTabs();

        mTabHost.setCurrentTab(0);
        // Registered after selecting tab 0, so that first selection does not reach onTabChanged.
        mTabHost.setOnTabChangedListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ta_home;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps the options menu from being shown.
        return false;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onTabChanged(String tabId) {
        int size = mTabHost.getTabWidget().getTabCount();
        for (int i = 0; i < size; i++) {
            View v = mTabHost.getTabWidget().getChildAt(i);
            // Only the current tab's indicator is marked selected, so its selector drawables show
            // the active state.
            if (i == mTabHost.getCurrentTab()) {
                v.setSelected(true);

            } else {
                v.setSelected(false);

            }
        }
        //刷新ActionBar，ActionBar和Fragment其实是相互独立的，所以我们选中一个Tab时也要通知ActionBar刷新内容。
        supportInvalidateOptionsMenu();
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        // Not consuming the touch lets the tab host still switch tabs.
        return false;
    }

    /**
     * 初始化tabs
     */
    private void initTabs() {

        TaActKind[] kinds = TaActKind.values();
        for (int i = 0; i < kinds.length; i++) {
            TaActKind kind = kinds[i];
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(kind.getName());
            View indicator = mInflater.inflate(R.layout.ta_tab_indicator, null);
            TextView title = (TextView) indicator.findViewById(R.id.tab_title);
            // 20dp in pixels, used as square icon bounds, since setCompoundDrawables draws with
            // the bounds as given.
            int dimension = UIHelper.dp2px(this, 20);

            Drawable icon = getResources().getDrawable(kind.getIcon());
            icon.setBounds(0, 0, dimension, dimension);
            title.setCompoundDrawables(null, icon, null, null);

            title.setText(kind.getName());
            tabSpec.setIndicator(indicator);
            // Supplies an empty placeholder view; the visible content is the fragment of
            // kind.getClz().
            tabSpec.setContent(new TabHost.TabContentFactory() {
                @Override
                public View createTabContent(String tag) {
                    return new View(TaMainActivity.this);
                }
            });
            mTabHost.addTab(tabSpec, kind.getClz(), null);
            // Child i is the indicator just added, because tabs are added in array order.
            mTabHost.getTabWidget().getChildAt(i).setOnTouchListener(this);
        }
    }

    private boolean hasFollowed() {
        if (userDao == null) {
            // Created on the first call and reused after.
            userDao = new UsersDao(this);
        }
        return userDao.getUserByUserId(userId) != null;
    }

}
