package com.evvotix.lvkebangapp.adapter;

import android.app.Activity;

import com.evvotix.lvkebangapp.ui.find.adapter.GroupAdapter;

/** Group rows, as GroupAdapter shows them. */
public class GroupListAdapter extends GroupAdapter {

    public GroupListAdapter(Activity activity) {
        super(activity);
    }
}
