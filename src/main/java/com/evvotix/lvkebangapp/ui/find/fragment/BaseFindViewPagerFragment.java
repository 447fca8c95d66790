/*
 * Builds a ViewPager of tabs from three parallel lists filled by the subclass's addTab calls,
 * where index i holds the title, fragment class and catalog of tab i. Each page is created on
 * demand with its catalog in the arguments, and IPagerFragment callers get the adapter, the pager
 * and the current page fragment.
 */
package com.evvotix.lvkebangapp.ui.find.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.base.BaseRecycleViewFragment;
import com.evvotix.lvkebangapp.base.BaseTabFragment;
import com.evvotix.lvkebangapp.base.BaseViewPagerAdapter;
import com.evvotix.lvkebangapp.ui.IPagerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现的分页: 每个标签一页, 页面是标签的列表Fragment, 以 "BUNDLE_KEY_CATALOG" 收到标签的 catalog.
 * 子类在 addTabs() 中为每个标签调用 addTab.
 */
public abstract class BaseFindViewPagerFragment extends BaseTabFragment implements IPagerFragment {

    /**
     * The three lists must stay the same length and in the same order, since the adapter reads
     * them by position.
     */
    private final List<Integer> mTitles = new ArrayList<Integer>();
    private final List<Class<?>> mClasses = new ArrayList<Class<?>>();
    private final List<Integer> mCatalogs = new ArrayList<Integer>();

    private ViewPager mViewPager;
    private BaseViewPagerAdapter mAdapter;

    protected abstract void addTabs();

    protected void addTab(int title, Class<?> clz, int catalog) {
        mTitles.add(title);
        mClasses.add(clz);
        mCatalogs.add(catalog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_viewpager, container, false);
        // The lists live on the fragment, not the view, so when the view is recreated the tabs
        // from the first addTabs call are kept rather than added twice.
        if (mTitles.isEmpty()) {
            addTabs();
        }
        mViewPager = (ViewPager) view.findViewById(R.id.pager);
        mAdapter = new BaseViewPagerAdapter(getChildFragmentManager()) {
            @Override
            protected Fragment createItem(int position) {
                Bundle args = new Bundle();
                args.putInt(BaseRecycleViewFragment.BUNDLE_KEY_CATALOG, mCatalogs.get(position));
                return Fragment.instantiate(getActivity(), mClasses.get(position).getName(), args);
            }

            @Override
            public int getCount() {
                return mTitles.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles are string resource ids, resolved each time the pager asks.
                return getString(mTitles.get(position));
            }
        };
        mViewPager.setAdapter(mAdapter);
        return view;
    }

    @Override
    public BaseViewPagerAdapter getPagerAdapter() {
        return mAdapter;
    }

    @Override
    public ViewPager getViewPager() {
        return mViewPager;
    }

    @Override
    public Fragment getCurrentFragment() {
        // Relies on mAdapter and mViewPager, which exist only after onCreateView.
        return mAdapter.getItemAt(mViewPager.getCurrentItem());
    }
}
