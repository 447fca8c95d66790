/*
 * Runs one keyword against two result fragments, a SearchUserFragment and a SearchGroupFragment,
 * each placed in its own container of activity_search. The search button is the only trigger. Its
 * click reads the edit text and passes the same trimmed keyword to both fragments. The fragment
 * references are set up in init, before any click can arrive.
 */
package com.evvotix.lvkebangapp.ui.search;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.base.BaseActivity;
import com.evvotix.lvkebangapp.ui.search.fragment.SearchGroupFragment;
import com.evvotix.lvkebangapp.ui.search.fragment.SearchUserFragment;

/**
 * 搜索：上面是找到的用户，下面是找到的群组。
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEtSearch;
    private SearchUserFragment mUserFragment;
    private SearchGroupFragment mGroupFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.main_menu_search;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        findViewById(R.id.btn_search).setOnClickListener(this);
        // Fragments are added only on a fresh start. After recreation the fragment manager has
        // already restored them, so they are looked up by container id, which avoids adding a
        // second copy to each container.
        if (savedInstanceState == null) {
            mUserFragment = new SearchUserFragment();
            mGroupFragment = new SearchGroupFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.search_user_container, mUserFragment)
                    .add(R.id.search_group_container, mGroupFragment).commit();
        } else {
            mUserFragment = (SearchUserFragment) getSupportFragmentManager().findFragmentById(R.id.search_user_container);
            mGroupFragment = (SearchGroupFragment) getSupportFragmentManager().findFragmentById(R.id.search_group_container);
        }
    }

    private void search() {
        // Trimming keeps leading and trailing spaces out of the query. A blank field still reaches
        // both fragments, as an empty string.
        String keyword = mEtSearch.getText().toString().trim();
        mUserFragment.search(keyword);
        mGroupFragment.search(keyword);
    }

    @Override
    public void onClick(View v) {
        search();
    }
}
