/*
 * Second step of phone registration: it takes the phone number and expected code handed over by
 * RegisterTel, runs a countdown before a new code may be requested, checks the form locally and
 * submits it. A successful registerInfo response is parsed into a User whose chat credentials log
 * in to the EaseMob chat SDK. Only after that login succeeds are groups and conversations loaded,
 * a one-entry contact list saved, the login broadcast and stored, and Main opened. The countdown
 * thread and the UI share the time and canAgainSend fields, and the thread touches views only
 * through runnables posted to mHandler.
 */
package com.evvotix.lvkebangapp.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.api.UserApi;
import com.evvotix.lvkebangapp.base.BaseActivity;
import com.evvotix.lvkebangapp.db.UserDao;
import com.evvotix.lvkebangapp.enums.ResultCodeEnum;
import com.evvotix.lvkebangapp.framework.AppConfig;
import com.evvotix.lvkebangapp.framework.AppContext;
import com.evvotix.lvkebangapp.framework.Constant;
import com.evvotix.lvkebangapp.model.User;
import com.evvotix.lvkebangapp.utils.SimpleTextWatcher;
import com.evvotix.lvkebangapp.utils.UIHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 注册信息
 * 
 */
public class RegisterInfo extends BaseActivity implements OnClickListener {

	private TextView mTvIndustryName;
	private EditText mEtContactName;
	private EditText mEtPsd;
	private EditText mEtVerify;
	private View mIvClearContactName;
	private View mIvClearsPsd;
	private TextView mTvAgainSend;
	/**
	 * phone and validate come from the launching intent; validate is the code the entered value
	 * must equal, and a successful resend replaces it.
	 */
	private String phone;
    private String validate;
	private Button mBtnRegisterInfo;
	private Resources resources;
	/**
	 * Set only from the result of RegisterIndustry; while industryId is empty, submission is
	 * refused.
	 */
	private String industryName;
	private String industryId;
	//倒计时相关字段
	private TextView mTvTime;
	/**
	 * Created on the UI thread, so the runnables the countdown thread posts here run where views
	 * may be changed.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Seconds left: the countdown thread decrements it, onDestroy sets it to 0 to end the loop,
	 * and a finished countdown resets it to AppConfig.TIME_SEND_PHONE.
	 */
	int time = AppConfig.TIME_SEND_PHONE;
	/**
	 * False while a countdown runs; only the countdown's final posted runnable sets it true, and
	 * handleSendVerify acts only when it is true.
	 */
	private Boolean canAgainSend = false;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_register_step_info;
	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	protected int getActionBarTitle() {
		return R.string.register_info_title;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);
		initViews();
	}

	private void initViews() {
		resources = getResources();
		mTvIndustryName = (TextView) findViewById(R.id.tv_industry_name);
		
		mEtContactName = (EditText) findViewById(R.id.et_conteactname);
		mEtContactName.addTextChangedListener(mContactNameWatcher);
		mIvClearContactName = findViewById(R.id.iv_clear_contactname);
		mIvClearContactName.setOnClickListener(this);
		
		mEtPsd = (EditText) findViewById(R.id.et_psd);
		mEtPsd.addTextChangedListener(mPsdWatcher);
		mIvClearsPsd = findViewById(R.id.iv_clear_psd);
		mIvClearsPsd.setOnClickListener(this);
		
		mEtVerify = (EditText) findViewById(R.id.et_verify);
		
		findViewById(R.id.tv_industry_select).setOnClickListener(this);
		mTvAgainSend = (TextView) findViewById(R.id.tv_again_send);
		mTvAgainSend.setOnClickListener(this);
		
		mTvTime =  (TextView) findViewById(R.id.tv_time);
		// The first countdown starts at once because RegisterTel has just sent a code, so resend
		// stays disabled until it ends.
		new Thread(new CountDown()).start();
		mBtnRegisterInfo = (Button) findViewById(R.id.btn_register_info);
		mBtnRegisterInfo.setOnClickListener(this);

		// RegisterTel puts both the phone and validate extras before starting this activity.
		phone = this.getIntent().getExtras().getString("phone");
		validate = this.getIntent().getExtras().getString("validate");
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.tv_again_send:
			handleSendVerify();
			break;
		case R.id.iv_clear_psd:
			mEtPsd.getText().clear();
			mEtPsd.requestFocus();
			break;
		case R.id.iv_clear_contactname:
			mEtContactName.getText().clear();
			mEtContactName.requestFocus();
			break;
		case R.id.tv_industry_select:
			startActivityForResult(new Intent(this,RegisterIndustry.class), 0);
			break;
		case R.id.btn_register_info:
			handleRegisterInfo();			
			break;
		default:
			break;
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any non-null result is accepted whatever the request or result code; returning without a
		// result intent keeps the previous industry choice.
		if(data!=null){
			industryName=data.getStringExtra("industry_name");
			industryId=data.getStringExtra("industry_id");
			mTvIndustryName.setText(industryName);
		}
	}

	@Override
	protected void onDestroy() {
		// Zeroing time makes the countdown loop exit within about a second; its final runnable
		// still runs and then resets time.
		time = 0; // 离开界面时结束倒计时线程
		super.onDestroy();
	}

	/**
	 * 再次发送验证码
	 */
	private void handleSendVerify() {
		// Taps during a countdown do nothing; otherwise resend is disabled, the countdown restarts
		// and a new code is requested for the same phone.
		if(canAgainSend)
		{
			canAgainSend = false;
			mTvTime.setVisibility(View.VISIBLE);
			mTvAgainSend.setText(R.string.again_send_verify_time);
		    mTvAgainSend.setTextColor(resources.getColor(R.color.black));
		    new Thread(new CountDown()).start();
			UserApi.registerTel(phone, mSendTelHandler);
		}

	}
	
	/**
	 * 注册填写信息
	 */
	private void handleRegisterInfo() {
		String uContactName = mEtContactName.getText().toString();
		String uPsd = mEtPsd.getText().toString();
		String uVerify = mEtVerify.getText().toString();
	    if(prepareForRegisterInfo(uContactName, uPsd, uVerify))
	    {
	    	showWaitDialog(R.string.progress_register);
	    	// Every outcome of mRegisterInfoHandler and setLoginInfo hides this dialog; on full
	    	// success it is hidden only after Main has been started.
	    	UserApi.registerInfo(phone, uContactName, uPsd, uVerify, industryId, "",mRegisterInfoHandler);
	    }
	}

	/**
	 * Each clear icon is shown only while its field holds text.
	 */
	private TextWatcher mPsdWatcher = new SimpleTextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
			mIvClearsPsd.setVisibility(TextUtils.isEmpty(s) ? View.GONE
					: View.VISIBLE);
		}
	};
	private TextWatcher mContactNameWatcher = new SimpleTextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
			mIvClearContactName.setVisibility(TextUtils.isEmpty(s) ? View.GONE
					: View.VISIBLE);
		}
	};
	
	/**
	 * Checks run in a fixed order and stop at the first failure with a toast and focus on that
	 * field; for example, an empty code is reported before an empty password. The code must equal
	 * validate exactly, so after a successful resend only the newest code passes.
	 */
	private boolean prepareForRegisterInfo(String uContactName, String uPsd, String uVerify) {
		
		if (TextUtils.isEmpty(uVerify)) {
			AppContext.showToastShort(R.string.tip_please_input_verify);
			mEtVerify.requestFocus();
		} else if(!uVerify.equals(validate)){
			AppContext.showToastShort(R.string.tip_please_input_true_verify);
			mEtVerify.requestFocus();
		}else if (TextUtils.isEmpty(uPsd)) {
			AppContext.showToastShort(R.string.tip_please_input_password);
			mEtPsd.requestFocus();
		} else if (TextUtils.isEmpty(uContactName)) {
			AppContext.showToastShort(R.string.tip_please_input_contactname);
			mEtContactName.requestFocus();
		} else if (TextUtils.isEmpty(industryId)) {
			AppContext.showToastShort(R.string.tip_please_input_industry);			
		} else {
			return true;
		}

		return false;
	}

	private AsyncHttpResponseHandler mSendTelHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
			User user = User.parse(arg2);
			// Either the success code value or the literal "0" counts as success, and the new code
			// is taken from the message field; any other result is ignored without notice.
			if (ResultCodeEnum.SUCCESS_CODE.getValue().equals(user.getCode())
					|| "0".equals(user.getCode())) {
				validate = user.getMsg();				
			}
		}

		@Override
		public void onFailure(int arg0, Header[] arg1, byte[] arg2,
				Throwable arg3) {
			AppContext.showToast(R.string.tip_login_error_for_network);
		}
	};
	
	private AsyncHttpResponseHandler mRegisterInfoHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
			setLoginInfo(arg2);
		}

		@Override
		public void onFailure(int arg0, Header[] arg1, byte[] arg2,
				Throwable arg3) {
			hideWaitDialog();
			AppContext.showToast(R.string.tip_login_error_for_network);
		}
	};
	
	/**
	 * The chat credentials are read before the success check but are used only when the success
	 * field matches.
	 */
	private void setLoginInfo(byte[] arg2) {
		try {
			final User user = User.parse(arg2);
			final String currentUsername = user.getEmobId();
			final String currentPassword = user.getEmobPwd();
			if (ResultCodeEnum.SUCCESS_CODE.getValue().equals(
					user.getSuccess())) {
				// Chat login is asynchronous; registration finishes in these callbacks, not in
				// this method.
				EMChatManager.getInstance().login(currentUsername,
						currentPassword, new EMCallBack() {

							@SuppressWarnings("static-access")
							@Override
							public void onSuccess() {
								// The contact list and saved login info are in place before Main
								// is started and this activity finishes.
								try {
									// 加载所有本地群和会话
									EMGroupManager.getInstance()
											.loadAllGroups();
									EMChatManager.getInstance()
											.loadAllConversations();

									// 获取联系人，无回调
									EMContactManager.getInstance()
											.getContactUserNames();

									// 保存用户
									initializeContacts();

									// 发送登录成功广播
									UIHelper.sendNoticeBroadcast(
											RegisterInfo.this, user);
									// 保存登录信息
									AppContext.instance()
											.saveLoginInfo(user);
									// 跳转主页
									redirectToMain();
									// 登录完成，隐藏登录动画
									hideWaitDialog();
								} catch (Exception e) {
									// Any failure after chat login leaves the user on this screen
									// with only a toast of the exception message.
									AppContext.instance().showToast(
											e.getMessage());
									hideWaitDialog();
								}
							}

							@Override
							public void onProgress(int progress, String status) {
								
							}

							// The server registration has already succeeded here; only the chat
							// login failed, and its SDK message is shown.
							@Override
							public void onError(int code, String message) {
								hideWaitDialog();
								AppContext.showToast(
										message);
							}

						});
			} else {
				hideWaitDialog();
				AppContext.showToast(user.getMsg());
			}
		} catch (Exception e) {
			hideWaitDialog();
			AppContext.instance().showToast(e.getMessage());
		}
	}
	
	// 初始化联系人列表，只含"群聊"项
	private void initializeContacts() {
		// Builds a map holding the single Constant.GROUP_USERNAME entry, installs it as the
		// in-memory contact list and writes the same entries through UserDao.
		Map<String, com.evvotix.lvkebangapp.domain.User> userlist = new HashMap<String, com.evvotix.lvkebangapp.domain.User>();
		// 添加"群聊"
		com.evvotix.lvkebangapp.domain.User group = new com.evvotix.lvkebangapp.domain.User();
		String strGroup = getResources().getString(R.string.my_group);
		group.setUsername(Constant.GROUP_USERNAME);
		group.setNick(strGroup);
		group.setHeader("");

		userlist.put(Constant.GROUP_USERNAME, group);

		AppContext.instance().setContactList(userlist);
		UserDao dao = new UserDao(this);
		List<com.evvotix.lvkebangapp.domain.User> users = new ArrayList<com.evvotix.lvkebangapp.domain.User>(
				userlist.values());
		dao.saveContactList(users);
	}
	
	private void redirectToMain() {
		// finish() takes this screen off the back stack, so Back from Main does not return to the
		// registration form.
		Intent intent = new Intent(RegisterInfo.this, Main.class);
		startActivity(intent);
		finish();
	}
	
    //倒计时线程
    class CountDown implements Runnable {
        @Override
        public void run() {
            // Each pass decrements time, posts its new value for display and sleeps one second, so
            // starting from TIME_SEND_PHONE the label counts down to (0).
            while (time > 0) {
                time--;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mTvTime.setText("(" + time + ")");
                    }
                });

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // After the loop the UI thread hides the timer, restores the resend link and its link
            // color, and re-enables resend.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                	mTvTime.setVisibility(View.GONE);
                	mTvTime.setText("(" + time + ")");
                	mTvAgainSend.setText(R.string.again_send_verify);
                	mTvAgainSend.setTextColor(resources.getColor(R.color.common_link_text_color));
                	canAgainSend = true;
                }
            });
            // Reset here so the next CountDown starts from the full count.
            time = AppConfig.TIME_SEND_PHONE;
            mHandler.removeCallbacks(this);
        }
    }
}
