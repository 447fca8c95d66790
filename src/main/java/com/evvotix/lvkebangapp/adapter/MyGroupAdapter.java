/*
 * Shows the user's groups in row_my_group rows, with an extra fixed first row for creating a
 * group, so every list position is one ahead of its index in the group list.
 */
package com.evvotix.lvkebangapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.model.Group;
import com.evvotix.lvkebangapp.utils.UserUtils;

import java.util.List;

/**
 * 我的群组列表：第 0 行为“创建群组”，第 p 行显示 getItem(p-1)
 */
public class MyGroupAdapter extends ArrayAdapter<Group> {

    public MyGroupAdapter(Context context, int res, List<Group> groups) {
        super(context, res, groups);
    }

    @Override
    public int getCount() {
        // One more than the number of groups to make room for the create row; an empty group list
        // still shows that single row.
        return super.getCount() + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_my_group, parent, false);
        }
        ImageView avatar = (ImageView) convertView.findViewById(R.id.iv_group_avatar);
        TextView name = (TextView) convertView.findViewById(R.id.tv_group_name);
        if (position == 0) {
            avatar.setImageResource(R.drawable.groups_icon);
            name.setText(R.string.creatgroup_titlebar);
        } else {
            // Shifts by one to skip the create row, so position 1 shows the group at index 0. Code
            // that maps a clicked position to a Group must subtract one in the same way.
            Group group = getItem(position - 1);
            UserUtils.setGroupAvatar(getContext(), group.getAvatar(), avatar);
            name.setText(group.getGroupSubject());
        }
        return convertView;
    }
}
