/*
 * Turns each Comment in the adapter's data into one reply row, inflating list_cell_comment and
 * filling a ViewHolder whose views are looked up once when the row is created. The base adapter
 * decides when rows are created and bound; this class supplies only the layout, the holder and the
 * per-row binding.
 */
package com.evvotix.lvkebangapp.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.base.RecycleBaseAdapter;
import com.evvotix.lvkebangapp.model.Comment;
import com.evvotix.lvkebangapp.ui.AvatarView;
import com.evvotix.lvkebangapp.utils.DateUtil;
import com.evvotix.lvkebangapp.utils.SpannedUtils;

/**
 * Binds Comment replies to list_cell_comment rows: avatar, name, time and the reply text.
 */
public class CommentJianJieAdapter extends RecycleBaseAdapter {

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(
                R.layout.list_cell_comment, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new ViewHolder(viewType, view);
    }

    @Override
    protected void onBindItemViewHolder(RecycleBaseAdapter.ViewHolder viewholder,
            final int position) {
        // The base call attaches this row's click listener; without it the row would no longer
        // report clicks to the adapter's listener.
        super.onBindItemViewHolder(viewholder, position);
        ViewHolder vh = (ViewHolder) viewholder;
        // Every element of _data is cast to Comment, so any other type in this adapter's data
        // fails here with a ClassCastException.
        final Comment item = (Comment) _data.get(position);

        vh.avatar.setUserInfo(item.getUserId(), item.getUserName());
        vh.avatar.setAvatarUrl(item.getAvatar());
        vh.name.setText(item.getUserName());
        // A missing add time leaves the field blank instead of handing null to the formatter. The
        // text is set in both cases, so a recycled row never keeps an older time.
        vh.time.setText(item.getAddTime() != null ? DateUtil.getFormatTime(item.getAddTime()) : "");
        vh.content.setText(SpannedUtils.getSpannableStringBuilder(vh.itemView.getContext(),
                item.getReplyContent()));
    }

    static class ViewHolder extends RecycleBaseAdapter.ViewHolder {
        public AvatarView avatar;
        public TextView name;
        public TextView time;
        public TextView content;

        public ViewHolder(int viewType, View view) {
            super(viewType, view);
            avatar = (AvatarView) view.findViewById(R.id.iv_avatar);
            name = (TextView) view.findViewById(R.id.tv_name);
            time = (TextView) view.findViewById(R.id.tv_time);
            content = (TextView) view.findViewById(R.id.tv_content);
        }
    }

}
