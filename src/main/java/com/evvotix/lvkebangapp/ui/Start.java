/*
 * Splash screen that fades its layout from 30% to full opacity over 2500 ms and then routes the
 * user. When the fade ends, a logged-in user goes to Main and anyone else to the login screen, and
 * the splash activity finishes. It then signs in to the chat SDK with the stored login uid and
 * chat password. On a successful sign-in it loads local groups and conversations and saves a
 * contact list that holds one group entry, both in AppContext and in the database.
 */
package com.evvotix.lvkebangapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.base.BaseActivity;
import com.evvotix.lvkebangapp.db.UserDao;
import com.evvotix.lvkebangapp.domain.User;
import com.evvotix.lvkebangapp.framework.AppContext;
import com.evvotix.lvkebangapp.framework.Constant;
import com.evvotix.lvkebangapp.utils.StringUtils;
import com.evvotix.lvkebangapp.utils.UIHelper;
import com.networkbench.agent.impl.NBSAppAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Start page
 */
public class Start extends BaseActivity {

    protected boolean mShouldGoTo = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mShouldGoTo) {
            redirectTo();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is inflated here so the animation can be attached to this view before
        // setContentView shows it.
        View view = View.inflate(this, R.layout.activity_start, null);

        NBSAppAgent.setLicenseKey("YOUR_NBS_LICENSE_KEY").start(this);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1.0f);
        alphaAnimation.setDuration(2500);
        view.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The redirect runs before the chat login, so the chat login callbacks complete
                // after this activity has already started finishing.
                redirectTo();
                loginChat();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        setContentView(view);

    }

    @Override protected boolean hasActionBar() {
        return false;
    }

    private void redirectTo(){
        if( AppContext.instance().isLogin()){
            Intent intent = new Intent(this, Main.class);
            startActivity(intent);
        }else{
            UIHelper.showLogin(this);
        }
        // Finishing removes the splash from the back stack, so pressing back from Main or the
        // login screen does not return here.
        finish();
    }

    /**
     * 初始化联系人列表（群聊入口），存入内存和db
     */
    private void initializeContacts() {
        // Keyed by username. The only entry is the group entry stored under
        // Constant.GROUP_USERNAME, which gives it a fixed key.
        Map<String, User> userlist = new HashMap<String, User>();

        // 添加"群聊"
        User groupUser = new User();
        String strGroup = getResources().getString(R.string.my_group);
        groupUser.setUsername(Constant.GROUP_USERNAME);
        groupUser.setNick(strGroup);
        groupUser.setHeader("");
        userlist.put(Constant.GROUP_USERNAME, groupUser);

        // 存入内存
        AppContext.instance().setContactList(userlist);
        // 存入db
        UserDao dao = new UserDao(this);
        // The map's values are copied into a list because saveContactList takes a List.
        List<User> users = new ArrayList<User>(userlist.values());
        dao.saveContactList(users);
    }

    public void loginChat() {
        // The chat login runs only when a login uid is stored.
        if(StringUtils.isNotEmpty(AppContext.getLoginUid())) {
            final String currentUsername = AppContext.getLoginUid();
            AppContext.instance().setUserName(currentUsername);
            EMChatManager.getInstance().login(currentUsername, AppContext.getEmobPwd(), new EMCallBack() {
                @Override
                public void onSuccess() {
                    try {
                        // ** 第一次登录或者之前logout后，加载所有本地群和回话
                        // ** manually load all local groups and
                        // conversations
                        EMGroupManager.getInstance().loadAllGroups();
                        EMChatManager.getInstance().loadAllConversations();
                        // 处理好友和群组
                        EMContactManager.getInstance().getContactUserNames();
                        initializeContacts();
                    } catch (Exception e) {
                        // If loading groups, loading conversations or saving contacts throws, the
                        // error is only printed and the remaining steps in the block do not run.
                        e.printStackTrace();
                    }

                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(int code, String message) {

                }

            });
        }

    }
}
