/*
 * Shows the signed-in user's avatar, nickname and description on the personal centre page and
 * routes its five entries to other screens. onCreateView inflates the layout, and initViews binds
 * clicks and views, fills them from the profile saved in AppContext, then asks UserApi for fresh
 * profile data. mUserInfoHandler saves the reply into AppContext and calls initData again.
 * initData also runs on every resume, so changes saved on other screens show when the user
 * returns.
 */
package com.evvotix.lvkebangapp.ui.my.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.api.UserApi;
import com.evvotix.lvkebangapp.base.BaseFragment;
import com.evvotix.lvkebangapp.framework.AppContext;
import com.evvotix.lvkebangapp.model.User;
import com.evvotix.lvkebangapp.utils.StringUtils;
import com.evvotix.lvkebangapp.utils.UIHelper;
import com.evvotix.lvkebangapp.utils.UserUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 个人中心使用的fragment
 */
public class MyViewPagerFragment extends BaseFragment {
    // 个人信息
    private String userAvatarPath;
    private String nickName;
    private String desc;

    private ImageView mIvAvatar;
    private TextView mTvName;
    private TextView mTvContent;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_fragment_my, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    private void initViews(View view) {
        // The fragment listens for clicks on all five entries, and onClick dispatches by view id.
        view.findViewById(R.id.my_fragment_info).setOnClickListener(this);
        view.findViewById(R.id.my_fragment_contacts).setOnClickListener(this);
        view.findViewById(R.id.my_fragment_seeting).setOnClickListener(this);
        view.findViewById(R.id.my_fragment_attention).setOnClickListener(this);
        view.findViewById(R.id.my_fragment_fans).setOnClickListener(this);

        mIvAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
        mTvName = (TextView) view.findViewById(R.id.tv_name);
        mTvContent = (TextView) view.findViewById(R.id.tv_content);

        // 获取信息，并填入
        initData();

        // 重新获取个人信息
        UserApi.userInfo(mUserInfoHandler);
    }

    private AsyncHttpResponseHandler mUserInfoHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            // On success the parsed user replaces the stored profile and the views are refilled;
            // on failure the stored profile stays on screen.
            User user = User.parse(bytes);
            // 保存登陆用户信息
            AppContext.saveUserInfo(user);
            initData();
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

        }
    };

    /**
     * Reads the three profile values from AppContext on each call, so it reflects whatever was
     * saved last.
     */
    private void initData() {
        userAvatarPath = AppContext.getUserAvatar();
        nickName = AppContext.getNickName();
        desc = AppContext.getUserDesc();

        // Each view is set only when its value is non-empty, so an empty value leaves the view
        // showing what it had.
        if (StringUtils.isNotEmpty(userAvatarPath)) {
            UserUtils.setUserAvatar(getActivity(), userAvatarPath, mIvAvatar);
        }

        if (StringUtils.isNotEmpty(nickName)) {
            mTvName.setText(nickName);
        }

        if (StringUtils.isNotEmpty(desc)) {
            // Descriptions longer than 16 characters are cut to 16 and end with "..."; a
            // 20-character text shows its first 16 characters plus the dots, 19 in all. The desc
            // field keeps the shortened text.
            if (desc.length() > 16) {
                desc = StringUtils.substring(desc, 0, 16) + "...";
            }
            mTvContent.setText(desc);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_fragment_info:
                UIHelper.showMyData(v.getContext());
                break;
            case R.id.my_fragment_attention:
                UIHelper.showMyAttention(v.getContext());
                break;
            case R.id.my_fragment_fans:
                UIHelper.showMyFans(v.getContext());
                break;
            case R.id.my_fragment_contacts:
                UIHelper.showContacts(v.getContext());
                break;
            case R.id.my_fragment_seeting:
                UIHelper.showSetting(v.getContext());
                break;
            default:
                break;
        }
    }
}
