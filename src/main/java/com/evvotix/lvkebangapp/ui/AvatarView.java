/*
 * ImageView for a user avatar. setUserInfo stores the user id, sets the name as the content
 * description and installs a click listener that calls UIHelper.showTa with that id. setAvatarUrl
 * passes the URL through AvatarUtils.getSmallAvatar and lets UserUtils.setUserAvatar load it into
 * this view.
 */
package com.evvotix.lvkebangapp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.evvotix.lvkebangapp.utils.AvatarUtils;
import com.evvotix.lvkebangapp.utils.StringUtils;
import com.evvotix.lvkebangapp.utils.UIHelper;
import com.evvotix.lvkebangapp.utils.UserUtils;

/**
 * 用户头像：点击打开该用户的主页
 */
public class AvatarView extends ImageView {

    private String mUserId;

    public AvatarView(Context context) {
        super(context);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUserInfo(String userId, String name) {
        mUserId = userId;
        setContentDescription(name);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // mUserId is read at click time, so a later setUserInfo call takes effect; an
                // empty id makes the click do nothing.
                if (StringUtils.isNotEmpty(mUserId)) {
                    UIHelper.showTa(getContext(), mUserId);
                }
            }
        });
    }

    public void setAvatarUrl(String url) {
        UserUtils.setUserAvatar(getContext(), AvatarUtils.getSmallAvatar(url), this);
    }
}
