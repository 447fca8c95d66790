/*
 * Hosts a GroupHuaTiFragment through BaseHostFragment's createChild and adds an action-bar item
 * that is always visible. The item reads the group id from the hosting activity's intent and
 * starts the create screen with it. The click and the later onResume are linked by the mCreating
 * flag: only a resume that follows a started create screen calls showChild again.
 */
package com.evvotix.lvkebangapp.ui.huati.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.base.BaseHostFragment;
import com.evvotix.lvkebangapp.ui.huati.CreatHuaTiActivity;

/**
 * 群组话题页: 装 GroupHuaTiFragment, 菜单 "发起话题" 打开 CreatHuaTiActivity;
 * 回到本页时换上新的列表, 新话题随之显示.
 */
public class GroupHuaTiViewPagerFragment extends BaseHostFragment {

    private static final int MENU_CREATE = Menu.FIRST;

    /**
     * Set right after the create screen is started and cleared on the next resume, so ordinary
     * resumes leave the current child alone.
     */
    private boolean mCreating;

    @Override
    protected Fragment createChild() {
        return new GroupHuaTiFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the framework does not invoke onCreateOptionsMenu for this fragment,
        // and the create item would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.add(0, MENU_CREATE, 0, R.string.creathuati_titlebar)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != MENU_CREATE) {
            return super.onOptionsItemSelected(item);
        }
        // The activity must have been started with a bundle under "BUNDLE_KEY_ARGS" that holds the
        // group id under GroupHuaTiFragment.BUNDLE_KEY_ID, because getString on a null bundle
        // throws NullPointerException.
        Bundle args = getActivity().getIntent().getBundleExtra("BUNDLE_KEY_ARGS");
        Intent intent = new Intent(getActivity(), CreatHuaTiActivity.class);
        intent.putExtra(CreatHuaTiActivity.GROUP_INTENT_ID, args.getString(GroupHuaTiFragment.BUNDLE_KEY_ID));
        startActivity(intent);
        mCreating = true;
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is reset before showChild runs, so a later resume that does not follow a create
        // does not rebuild the child again.
        if (mCreating) {
            mCreating = false;
            showChild();
        }
    }
}
