/*
 * Opens the page chosen by an int extra: init maps it to a ComplexPage, uses its title for the
 * action bar and, on first creation only, places an instance of its fragment class in
 * R.id.container.
 */
package com.evvotix.lvkebangapp.ui.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.base.BaseActivity;
import com.evvotix.lvkebangapp.model.ComplexPage;

/**
 * ComplexPage 页面的宿主：按 BUNDLE_KEY_PAGE 放入 getClz()，BUNDLE_KEY_ARGS 作为其参数（也留在 intent 中）。
 */
public class ComplexActivity extends BaseActivity {

    public static final String BUNDLE_KEY_PAGE = "BUNDLE_KEY_PAGE";
    public static final String BUNDLE_KEY_ARGS = "BUNDLE_KEY_ARGS";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complex;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // A missing extra reads as 0, so the page whose value is 0 is opened.
        ComplexPage page = ComplexPage.getPageByValue(getIntent().getIntExtra(BUNDLE_KEY_PAGE, 0));
        setActionBarTitle(page.getTitle());
        // 重建时由 FragmentManager 恢复，不再重复添加
        if (savedInstanceState == null) {
            // The args bundle is null when the intent carries none, and the fragment then gets no
            // arguments.
            Fragment fragment = Fragment.instantiate(this, page.getClz().getName(),
                    getIntent().getBundleExtra(BUNDLE_KEY_ARGS));
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }
}
