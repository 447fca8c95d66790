/*
 * Adapter for group rows: it inflates list_cell_group and holds each row in
 * UserAdapter.ViewHolder, binding the group's avatar, subject, description and a formatted topic
 * count taken from _data by position.
 */
package com.evvotix.lvkebangapp.ui.find.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.base.RecycleBaseAdapter;
import com.evvotix.lvkebangapp.model.Group;
import com.evvotix.lvkebangapp.utils.UserUtils;

/**
 * Binds Group items to list_cell_group rows: avatar, subject, one-line description and the topic
 * count. GroupListAdapter and SearchGroupAdapter are this adapter.
 */
public class GroupAdapter extends RecycleBaseAdapter {

    /**
     * Used both to load the avatar and to resolve the topic count string.
     */
    private Activity mActivity;

    public GroupAdapter(Activity activity) {
        mActivity = activity;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(
                R.layout.list_cell_group, parent, false);
    }

    @Override
    protected RecycleBaseAdapter.ViewHolder onCreateItemViewHolder(View view, int viewType) {
        // Reuses the user row holder, whose findViewById calls must find matching ids in
        // list_cell_group or the fields stay null.
        return new UserAdapter.ViewHolder(viewType, view);
    }

    @Override
    protected void onBindItemViewHolder(RecycleBaseAdapter.ViewHolder viewholder,
            final int position) {
        super.onBindItemViewHolder(viewholder, position);
        UserAdapter.ViewHolder vh = (UserAdapter.ViewHolder) viewholder;
        final Group item = (Group) _data.get(position);

        UserUtils.setGroupAvatar(mActivity, item.getAvatar(), vh.avatar);
        vh.name.setText(item.getGroupSubject());
        vh.content.setText(item.getGroupDesc());
        // The topic count is filled into the list_group_topic_num format string.
        vh.count.setText(mActivity.getString(R.string.list_group_topic_num, item.getTopicNum()));
    }

}
