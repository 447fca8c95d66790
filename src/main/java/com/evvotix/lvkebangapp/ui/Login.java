/*
 * Signs the user in, either with an account and password or through WeChat, and then logs the same
 * user into the EaseMob chat service before opening Main. For password login, handleLogin
 * validates the fields and calls UserApi.login. For WeChat, the screen sends an authorization
 * request and waits for a local "wechat" broadcast carrying an open id and access token, then
 * calls socialLogin, which logs in or, for an unbound account, fetches the WeChat profile and
 * registers it. Every accepted server response ends in setLoginInfo, which logs into EaseMob,
 * seeds the contact list and saves the user. The waitDialog field is shared by all of these
 * callbacks, which show or dismiss it.
 */
package com.evvotix.lvkebangapp.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.api.ApiHttpClient;
import com.evvotix.lvkebangapp.api.UserApi;
import com.evvotix.lvkebangapp.base.BaseActivity;
import com.evvotix.lvkebangapp.db.UserDao;
import com.evvotix.lvkebangapp.enums.ResultCodeEnum;
import com.evvotix.lvkebangapp.enums.SocialIdTypeEnum;
import com.evvotix.lvkebangapp.framework.AppContext;
import com.evvotix.lvkebangapp.framework.Constant;
import com.evvotix.lvkebangapp.model.User;
import com.evvotix.lvkebangapp.model.UserInfoByWechat;
import com.evvotix.lvkebangapp.ui.dialog.DialogHelper;
import com.evvotix.lvkebangapp.utils.DoubleClickExitHelper;
import com.evvotix.lvkebangapp.utils.FileUtils;
import com.evvotix.lvkebangapp.utils.JsonUtil;
import com.evvotix.lvkebangapp.utils.SimpleTextWatcher;
import com.evvotix.lvkebangapp.utils.TDevice;
import com.evvotix.lvkebangapp.utils.UIHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 登录界面
 */
public class Login extends BaseActivity implements View.OnClickListener {

    protected static final String TAG = Login.class.getSimpleName();

    private View mIvClearUserName;
    private View mIvClearPassword;
    private EditText mEtUserName;
    private EditText mEtPassword;
    private Button mBtnLogin;
    private TextView mTvRegin;
    private TextView mtTvForgetPassword;
    private ImageView mImLoginWeChat;

    private String mUserName;
    private String mPassword;

    /**
     * Shared progress dialog, built in init, swapped for the one returned by showWaitDialog when a
     * password login starts, and dismissed by whichever callback ends a flow.
     */
    private WaitDialog waitDialog;

    private DoubleClickExitHelper mDoubleClickExit;

    /**
     * Kept in a field so it can be unregistered before a new one is made, after its first
     * broadcast, and in onDestroy.
     */
    BroadcastReceiver receiver;   // 微信登录广播接收器
    /**
     * Extra keys the "wechat" broadcast must use for the open id and access token; onReceive reads
     * the values under exactly these names.
     */
    public static final String KEY_OPEN_ID = "key_open_id";
    public static final String KEY_ACCESS_TOKEN = "key_access_token";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Created only when absent, so a repeated init keeps the existing dialog.
        if (waitDialog == null) {
            waitDialog = DialogHelper.getWaitDialog(this, getString(R.string.loading));
        }
        initViews();
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    private void initViews() {
        mDoubleClickExit = new DoubleClickExitHelper(this);
        mEtUserName = (EditText) findViewById(R.id.et_username);
        mEtUserName.addTextChangedListener(mUserNameWatcher);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        mEtPassword.addTextChangedListener(mPasswordWatcher);
        mIvClearUserName = findViewById(R.id.iv_clear_username);
        mIvClearUserName.setOnClickListener(this);
        mIvClearPassword = findViewById(R.id.iv_clear_password);
        mIvClearPassword.setOnClickListener(this);
        mBtnLogin = (Button) findViewById(R.id.btn_login);
        mBtnLogin.setOnClickListener(this);
        mTvRegin = (TextView) findViewById(R.id.tv_regin);
        mTvRegin.setOnClickListener(this);
        mtTvForgetPassword = (TextView) findViewById(R.id.tv_forget_password);
        mtTvForgetPassword.setOnClickListener(this);
        mImLoginWeChat = (ImageView) findViewById(R.id.im_login_wechat);
        mImLoginWeChat.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handed entirely to DoubleClickExitHelper and its result returned; every
        // other key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return mDoubleClickExit.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_clear_username:
                mEtUserName.getText().clear();
                mEtUserName.requestFocus();
                break;
            case R.id.iv_clear_password:
                mEtPassword.getText().clear();
                mEtPassword.requestFocus();
                break;
            case R.id.btn_login:
                handleLogin();
                break;
            case R.id.tv_forget_password:
                UIHelper.showActivityByClass(this, ForgetTel.class);
                break;
            case R.id.im_login_wechat:
                weChatLogin();
                break;
            case R.id.tv_regin:
                UIHelper.showActivityByClass(this, RegisterTel.class);
                break;
            default:
                break;
        }
    }

    /**
     * 微信登录
     */
    private void weChatLogin() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // Without the WeChat app installed only a toast is shown; no request is sent and no
        // receiver is registered.
        if (!api.isWXAppInstalled()) {
            AppContext.showToast(R.string.wechat_not_install);
        } else {
            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo is the scope the sns/userinfo call in getUserFromWechat needs for
            // the resulting token.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_login";
            api.sendReq(req);

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("wechat");

            // Unregistering the previous receiver first means repeated taps leave only one
            // receiver listening, so a single broadcast starts a single socialLogin.
            if (receiver != null) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
            }
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The open id and token are passed on exactly as read from the extras, and the
                    // receiver unregisters itself after handling this first broadcast.
                    if (intent != null) {
                        String openId = intent.getStringExtra(KEY_OPEN_ID);
                        String access_token = intent.getStringExtra(KEY_ACCESS_TOKEN);
                        socialLogin("wechat", openId, access_token);

                        if (receiver != null) {
                            LocalBroadcastManager.getInstance(Login.this).unregisterReceiver(receiver);
                        }
                    }
                }
            };

            // The authorization result does not come back through this method; it arrives later as
            // a local broadcast with the "wechat" action.
            LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops a receiver that never got its broadcast from outliving the activity.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    /**
     * 微信第三方登录
     *
     * @param socialType
     */
    private void socialLogin(String socialType, final String socialId, final String access_token) {
        // socialId is the WeChat open id, and the server's reply tells whether it is already bound
        // to an account.
        UserApi.loginAuthorize(socialType, socialId, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    User user = User.parse(responseBody);
                    // The code field is checked before the success field: a not-authorized code
                    // leads to automatic registration, a success value to login, and anything else
                    // to a toast. getUserFromWechat takes the token first, so access_token and
                    // socialId are passed in swapped order relative to this method's parameters.
                    if (ResultCodeEnum.NOT_AUTHORIZE.getValue().equals(user.getCode())) {
                        // 未绑定三方账户，自动注册
                        getUserFromWechat(access_token, socialId);
                    } else if (ResultCodeEnum.SUCCESS_CODE.getValue().equals(user.getSuccess())) {
                        // 登录成功
                        setLoginInfo(responseBody);
                    } else {
                        waitDialog.dismiss();
                        AppContext.showToast(user.getMsg());
                    }
                } catch (Exception e) {
                    waitDialog.dismiss();
                    AppContext.showToast(e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                waitDialog.dismiss();
                AppContext.showToast(R.string.tip_login_error_wechat);
            }

            @Override
            public void onStart() {
                super.onStart();
                // The dialog stays up through profile lookup and registration; setLoginInfo or an
                // error branch dismisses it.
                waitDialog.show();
            }
        });
    }

    /**
     * 获取微信用户信息
     *
     * @param access_token
     * @param openId
     */
    private void getUserFromWechat(final String access_token, final String openId) {
        // 请求用户信息
        String url = "https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s";
        // The template's two placeholders are filled in order, token first and open id second,
        // matching its access_token and openid query parameters.
        String tokenUrl = String.format(url, access_token, openId);
        ApiHttpClient.getDirect(tokenUrl, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The raw bytes are turned into text by FileUtils.readBytes before being mapped
                // into UserInfoByWechat.
                UserInfoByWechat user = (UserInfoByWechat) JsonUtil.jsonToObject(FileUtils.readBytes(responseBody), UserInfoByWechat.class);
                Map<String, String> map = new HashMap<String, String>();
                // If the profile cannot be mapped, an empty map is still sent, so registration
                // goes ahead without nickname, avatar or gender.
                if (user != null) {
                    map.put("nickname", user.getNickname());
                    map.put("headimgurl", user.getHeadimgurl());
                    map.put("gender", user.getSex());
                }
                UserApi.registerAuthorize(SocialIdTypeEnum.WECHAT.getValue(), openId, map, mregisterAuthorizeHandler);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // 当获取微信个人信息失败时也允许第三方登录
                UserApi.registerAuthorize(SocialIdTypeEnum.WECHAT.getValue(), openId, null, mregisterAuthorizeHandler);
            }
        });
    }



    /**
     * Final step of automatic registration: a success response goes through setLoginInfo like any
     * login, and a network failure shows a toast and closes the dialog that socialLogin opened.
     */
    private AsyncHttpResponseHandler mregisterAuthorizeHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                setLoginInfo(responseBody);
            } catch (Exception e) {
                AppContext.showToast(e.getMessage());
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            AppContext.showToast(R.string.tip_login_error_for_network);
            waitDialog.dismiss();
        }
    };

    private void handleLogin() {
        // Nothing is sent unless prepareForLogin passes; the name and password are read only after
        // validation and kept in fields.
        if (prepareForLogin()) {
            mUserName = mEtUserName.getText().toString();
            mPassword = mEtPassword.getText().toString();
            UserApi.login(mUserName, mPassword, mLoginHandler);
        }
    }

    /**
     * 检查输入的登录信息
     */
    private boolean prepareForLogin() {
        // Checks run in order: connectivity, then user name, then password. The first failure
        // shows a short toast, focuses the empty field if there is one, and returns false.
        if (!TDevice.hasInternet()) {
            AppContext.showToastShort(R.string.tip_no_internet);
            return false;
        }

        String uName = mEtUserName.getText().toString();
        if (TextUtils.isEmpty(uName)) {
            AppContext.showToastShort(R.string.tip_please_input_username);
            mEtUserName.requestFocus();
            return false;
        }

        String pwd = mEtPassword.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            AppContext.showToastShort(R.string.tip_please_input_password);
            mEtPassword.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * 登录
     */
    private AsyncHttpResponseHandler mLoginHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // Parsing and the success check are left to setLoginInfo, which also handles a refusal
            // from the server.
            setLoginInfo(responseBody);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            waitDialog.dismiss();
            AppContext.showToast(R.string.tip_login_error_for_network);
        }

        @Override
        public void onStart() {
            super.onStart();
            // The returned dialog replaces the field, so later dismiss calls in this flow act on
            // the dialog that is actually shown.
            waitDialog = showWaitDialog(R.string.progress_login);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // onFinish runs after onSuccess or onFailure, so the dialog is dismissed as soon as
            // the HTTP call ends, even while the EaseMob login started by setLoginInfo is still
            // running.
            waitDialog.dismiss();
        }
    };

    /**
     * 用户名编辑框文本更改监听
     */
    private TextWatcher mUserNameWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int lengthBefore, int lengthAfter) {
            // The clear icon is hidden while the field is empty and shown as soon as it holds any
            // text.
            mIvClearUserName.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        }
    };

    /**
     * 密码编辑框文本更改监听
     */
    private TextWatcher mPasswordWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int lengthBefore, int lengthAfter) {
            // Same rule as for the user name, applied to the password's clear icon.
            mIvClearPassword.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        }
    };

    /**
     * 进入主界面
     */
    private void redirectToMain() {
        Intent intent = new Intent(this, Main.class);
        startActivity(intent);
        // Finishing takes the login screen off the back stack, so pressing back in Main does not
        // return here.
        finish();
    }

    /**
     * 保存登录信息
     *
     * @param responseBody
     */
    private void setLoginInfo(byte[] responseBody) {
        try {
            final User user = User.parse(responseBody);
            // The chat login uses the EaseMob id and password from the server response, not the
            // name typed on this screen.
            final String currentUsername = user.getEmobId();
            // Only a response whose success field matches starts the chat login; otherwise the
            // dialog is closed and the server message shown.
            if (ResultCodeEnum.SUCCESS_CODE.getValue().equals(user.getSuccess())) {

                // 登录EaseMob
                EMChatManager.getInstance().login(currentUsername, user.getEmobPwd(), new EMCallBack() {

                    @Override
                    public void onSuccess() {
                        try {
                            // ** 第一次登录或者之前logout后再登录，加载所有本地群和回话
                            // ** manually load all local groups and
                            // conversations in case we are auto login
                            EMGroupManager.getInstance().loadAllGroups();
                            // This runs only after the chat login has succeeded; an exception at
                            // any step here skips saving the user and the redirect, leaving a
                            // toast on this screen.
                            EMChatManager.getInstance().loadAllConversations();
                            // 处理好友和群组
                            EMContactManager.getInstance().getContactUserNames();

                            // Contacts are set up before the user is saved and before Main starts.
                            initializeContacts();
                            AppContext.instance().saveLoginInfo(user);
                            // 登录成功跳转界面
                            waitDialog.dismiss();
                            redirectToMain();
                        } catch (Exception e) {
                            waitDialog.dismiss();
                            AppContext.showToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }

                    @Override
                    public void onError(final int code, final String message) {
                        // A chat login error keeps the user on this screen even though the server
                        // accepted the credentials; the toast shows the message passed to this
                        // callback.
                        waitDialog.dismiss();
                        AppContext.showToast(message);
                    }
                });
            } else {
                waitDialog.dismiss();
                AppContext.showToast(user.getMsg());
            }
        } catch (Exception e) {
            // Covers a response that User.parse cannot read, along with any other exception from
            // the parse or the calls above.
            waitDialog.dismiss();
            AppContext.showToast(e.getMessage());
        }
    }

    private void initializeContacts() {
        // Builds a contact list holding just the group entry, keyed by Constant.GROUP_USERNAME,
        // with the localized my_group label as nickname and an empty header.
        Map<String, com.evvotix.lvkebangapp.domain.User> userlist = new HashMap<String, com.evvotix.lvkebangapp.domain.User>();
        // 添加"我的群组"项
        com.evvotix.lvkebangapp.domain.User groupUser = new com.evvotix.lvkebangapp.domain.User();
        String strGroup = getResources().getString(R.string.my_group);
        groupUser.setUsername(Constant.GROUP_USERNAME);
        groupUser.setNick(strGroup);
        groupUser.setHeader("");
        userlist.put(Constant.GROUP_USERNAME, groupUser);
        // The in-memory contact list is replaced by this one-entry map, and the same entries are
        // then written to the database so both hold the same set.
        AppContext.instance().setContactList(userlist);

        // 存入db
        UserDao dao = new UserDao(this);
        List<com.evvotix.lvkebangapp.domain.User> users = new ArrayList<com.evvotix.lvkebangapp.domain.User>(
                userlist.values());
        dao.saveContactList(users);
    }

}
