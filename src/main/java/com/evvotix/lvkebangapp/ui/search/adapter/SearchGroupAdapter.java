package com.evvotix.lvkebangapp.ui.search.adapter;

import android.app.Activity;

import com.evvotix.lvkebangapp.ui.find.adapter.GroupAdapter;

/** Group rows, as GroupAdapter shows them. */
public class SearchGroupAdapter extends GroupAdapter {

    public SearchGroupAdapter(Activity activity) {
        super(activity);
    }
}
