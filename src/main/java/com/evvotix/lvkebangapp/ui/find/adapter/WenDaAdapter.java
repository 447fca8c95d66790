/*
 * Binds WenDa items from the inherited _data list into list_cell_wenda rows. RecycleBaseAdapter
 * inflates a row with onCreateItemView, wraps it with onCreateItemViewHolder, and fills it per
 * position with onBindItemViewHolder. Question title and description are HTML-unescaped. The
 * source line joins the user name and the formatted add time, and a missing user id or add time is
 * tolerated.
 */
package com.evvotix.lvkebangapp.ui.find.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.base.RecycleBaseAdapter;
import com.evvotix.lvkebangapp.model.WenDa;
import com.evvotix.lvkebangapp.ui.AvatarView;
import com.evvotix.lvkebangapp.utils.DateUtil;
import com.evvotix.lvkebangapp.utils.StringUtils;

public class WenDaAdapter extends RecycleBaseAdapter {

	@Override
	protected View onCreateItemView(ViewGroup parent, int viewType) {
		// Inflating with a null parent leaves the row without layout params from the list.
		return getLayoutInflater(parent.getContext()).inflate(
                R.layout.list_cell_wenda, null);
	}

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new ViewHolder(viewType, view);
    }
 

    @Override
    protected void onBindItemViewHolder(RecycleBaseAdapter.ViewHolder viewholder,
            final int position) {
        // The base bind runs first, so the fields set below are not overwritten by it.
        super.onBindItemViewHolder(viewholder, position);
        ViewHolder vh = (ViewHolder) viewholder;
        // Every entry in _data must be a WenDa, or this cast throws.
        final WenDa item = (WenDa) _data.get(position);

        // getUserId may be null; the avatar then gets an empty id string instead of a call to
        // toString on null.
        vh.avatar.setUserInfo(item.getUserId() != null ? item.getUserId().toString() : "", item.getUserName());
        vh.avatar.setAvatarUrl(item.getAvatar());
        vh.title.setText(StringUtils.getContentUnescapeHtml(item.getQuestionTitle()));
        // Both branches set visibility because recycled rows keep the state left by their previous
        // item.
        if (StringUtils.isNotEmpty(item.getQuestionDesc())) {
            vh.content.setVisibility(View.VISIBLE);
            vh.content.setText(StringUtils.getContentUnescapeHtml(item.getQuestionDesc()));
        } else {
            vh.content.setVisibility(View.GONE);
        }

        // Example: name A and time T give "A·T"; no name gives "·T"; a null add time gives just
        // "A".
        String source = "";
        if (StringUtils.isNotEmpty(item.getUserName())) {
            source = item.getUserName();
        }
        Long addtime = item.getAddTime();
        // A null add time skips DateUtil entirely, so the line holds only the name.
        if (addtime != null){
            String formatTime = DateUtil.getFormatTime(addtime);
            if (StringUtils.isNotEmpty(formatTime)) {
                source += "·" + formatTime;
            }
        }
        vh.source.setText(source);
    }
    
    /**
     * Caches the avatar and three text views found once per inflated row.
     */
    static class ViewHolder extends RecycleBaseAdapter.ViewHolder {
        public AvatarView avatar;
        public TextView source;
        public TextView title;
        public TextView content;
 
        public ViewHolder(int viewType, View view) {
            super(viewType, view);
            avatar = (AvatarView) view.findViewById(R.id.iv_avatar);
            source = (TextView) view.findViewById(R.id.tv_source);
            title = (TextView) view.findViewById(R.id.tv_title);
            content = (TextView) view.findViewById(R.id.tv_content);
        }
    }

}
