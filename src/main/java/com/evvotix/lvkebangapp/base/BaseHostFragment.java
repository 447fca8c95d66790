/*
 * Hosts exactly one child fragment in child_container. The subclass builds the child, and the
 * child receives this fragment's arguments.
 */
package com.evvotix.lvkebangapp.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvotix.lvkebangapp.R;

/**
 * 只装一个子Fragment的页面: createChild() 给出的Fragment (带本页的参数) 放进 child_container.
 */
public abstract class BaseHostFragment extends BaseFragment {

    protected abstract Fragment createChild();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_host, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After a restore, the child fragment manager brings back the old child, so a new one is
        // added only on first creation.
        if (savedInstanceState == null) {
            showChild();
        }
    }

    /** 放入一个新的子Fragment (换下旧的), 新的会重新加载 */
    protected void showChild() {
        Fragment child = createChild();
        // The child receives this fragment's own arguments Bundle, so it reads the same keys.
        child.setArguments(getArguments());
        getChildFragmentManager().beginTransaction()
                .replace(R.id.child_container, child).commit();
    }
}
