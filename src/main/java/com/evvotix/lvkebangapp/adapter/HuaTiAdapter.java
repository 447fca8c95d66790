/*
 * Renders each HuaTi topic as one list_cell_huati row. The avatar gets the operator id and the
 * owner name, and the content is the HTML-unescaped topic text. A source line joins the owner name
 * and the formatted time, and a count line shows the number of replies. Like the other
 * RecycleBaseAdapter subclasses, it supplies only the layout, the holder and the binding.
 */
package com.evvotix.lvkebangapp.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.base.RecycleBaseAdapter;
import com.evvotix.lvkebangapp.model.HuaTi;
import com.evvotix.lvkebangapp.ui.AvatarView;
import com.evvotix.lvkebangapp.utils.DateUtil;
import com.evvotix.lvkebangapp.utils.StringUtils;

/**
 * Binds HuaTi topics to list_cell_huati rows: owner avatar, "owner·time", the topic text and the
 * reply count.
 */
public class HuaTiAdapter extends RecycleBaseAdapter {

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(
                R.layout.list_cell_huati, parent, false);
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
        // Elements of _data must be HuaTi; anything else fails on this cast.
        final HuaTi item = (HuaTi) _data.get(position);

        // With no operator user the avatar gets an empty id rather than null. Otherwise the id is
        // the operator's toString.
        vh.avatar.setUserInfo(item.getOperUser() != null ? item.getOperUser().toString() : "", item.getOwnerName());
        vh.avatar.setAvatarUrl(item.getOwnerAvatar());
        vh.content.setText(StringUtils.getContentUnescapeHtml(item.getTopicDesc()));

        // The source is built in steps so either part may be missing. Owner "Li" and formatted
        // time T give "Li·T". A missing owner gives "·T", a missing time gives "Li", and neither
        // gives "".
        String source = "";
        if (StringUtils.isNotEmpty(item.getOwnerName())) {
            source = item.getOwnerName();
        }
        if (item.getAddTime() != null) {
            String formatTime = DateUtil.getFormatTime(item.getAddTime());
            if (StringUtils.isNotEmpty(formatTime)) {
                source += "·" + formatTime;
            }
        }
        vh.source.setText(source);
        // A null reply count is shown as 0 through the list_huati_reply_num format string.
        vh.count.setText(vh.itemView.getContext().getString(R.string.list_huati_reply_num,
                item.getReplyNum() != null ? item.getReplyNum() : 0));
    }

    static class ViewHolder extends RecycleBaseAdapter.ViewHolder {
        public AvatarView avatar;
        public TextView source;
        public TextView content;
        public TextView count;

        public ViewHolder(int viewType, View view) {
            super(viewType, view);
            avatar = (AvatarView) view.findViewById(R.id.iv_avatar);
            source = (TextView) view.findViewById(R.id.tv_source);
            content = (TextView) view.findViewById(R.id.tv_content);
            count = (TextView) view.findViewById(R.id.tv_count);
        }
    }

}
