/*
 * Adapter for user rows: it inflates list_cell_user, wraps each row in the nested ViewHolder that
 * looks up the four row views once, and on bind fills them from the User at that position in
 * _data.
 */
package com.evvotix.lvkebangapp.ui.find.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.base.RecycleBaseAdapter;
import com.evvotix.lvkebangapp.model.User;
import com.evvotix.lvkebangapp.utils.UserUtils;

/**
 * Binds User items to list_cell_user rows: avatar, name, one-line description and the
 * follow/fans counts. AttentionAdapter, FansAdapter and SearchUserAdapter are this adapter.
 */
public class UserAdapter extends RecycleBaseAdapter {

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(
                R.layout.list_cell_user, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new ViewHolder(viewType, view);
    }

    @Override
    protected void onBindItemViewHolder(RecycleBaseAdapter.ViewHolder viewholder,
            final int position) {
        super.onBindItemViewHolder(viewholder, position);
        ViewHolder vh = (ViewHolder) viewholder;
        // The cast assumes every item in _data is a User.
        final User item = (User) _data.get(position);
        // The context is taken from the row view, so this adapter needs no activity, unlike
        // GroupAdapter.
        Context context = vh.itemView.getContext();

        UserUtils.setUserAvatar(context, item.getImage(), vh.avatar);
        vh.name.setText(item.getContactName());
        vh.content.setText(item.getSingleDescription());
        // Attention and fan counts go, in that order, into the two slots of list_user_counts.
        vh.count.setText(context.getString(R.string.list_user_counts,
                item.getAttentionNum(), item.getFansNum()));
    }

    /**
     * Row views of list_cell_user; GroupAdapter uses it too, list_cell_group has the same ids.
     */
    static class ViewHolder extends RecycleBaseAdapter.ViewHolder {
        /**
         * Package-visible holder fields are read directly by both adapters.
         */
        public ImageView avatar;
        public TextView name;
        public TextView content;
        public TextView count;

        /**
         * Lookups happen once per row at creation, so binding only sets text and images.
         */
        public ViewHolder(int viewType, View view) {
            super(viewType, view);
            avatar = (ImageView) view.findViewById(R.id.iv_avatar);
            name = (TextView) view.findViewById(R.id.tv_name);
            content = (TextView) view.findViewById(R.id.tv_content);
            count = (TextView) view.findViewById(R.id.tv_count);
        }
    }

}
