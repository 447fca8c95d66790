/*
 * First registration step: it validates a mobile number and the agreement checkbox, then asks the
 * server to register the number. On success it hands the number and the response message, which
 * serves as the expected code, to RegisterInfo and finishes. If the server reports the number is
 * already registered it offers a dialog leading to Login; other results toast the server message.
 * A clear icon for the field and a link to AgreementActivity complete the screen.
 */
package com.evvotix.lvkebangapp.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.api.UserApi;
import com.evvotix.lvkebangapp.base.BaseActivity;
import com.evvotix.lvkebangapp.enums.ResultCodeEnum;
import com.evvotix.lvkebangapp.framework.AppContext;
import com.evvotix.lvkebangapp.model.User;
import com.evvotix.lvkebangapp.ui.login.AgreementActivity;
import com.evvotix.lvkebangapp.utils.RegexUtil;
import com.evvotix.lvkebangapp.utils.SimpleTextWatcher;
import com.evvotix.lvkebangapp.utils.TDevice;
import com.evvotix.lvkebangapp.utils.UIHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 注册账号
 * 
 * 
 */
public class RegisterTel extends BaseActivity implements OnClickListener {

	private EditText mEtUsername;
	private Button mBtnRegister;
	private View mIvClearUsername;
	private CheckBox mCkAgree;
	/**
	 * Captured at submit time so the response handler forwards exactly the number that was sent,
	 * even if the field changes during the request.
	 */
	private String mUserName;
	private TextView agreement;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_register_step_tel;
	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	protected int getActionBarTitle() {
		return R.string.register;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);
		initViews();
	}

	private void initViews() {
		mEtUsername = (EditText) findViewById(R.id.et_username_tel);
		mEtUsername.addTextChangedListener(mUserNameWatcher);
		mIvClearUsername = findViewById(R.id.iv_clear_username_tel);
		mIvClearUsername.setOnClickListener(this);
		mBtnRegister = (Button) findViewById(R.id.btn_register_tel);
		mBtnRegister.setOnClickListener(this);
		mCkAgree = (CheckBox) findViewById(R.id.ck_agree);

		agreement = (TextView) findViewById(R.id.register_user_agreement);
		agreement.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.iv_clear_username_tel:
			mEtUsername.getText().clear();
			mEtUsername.requestFocus();
			break;
		case R.id.btn_register_tel:
			handleRegister();
			break;
		case R.id.register_user_agreement:
			// 显示用户协议
			Intent intent = new Intent(this, AgreementActivity.class);
			startActivity(intent);
            break;
		default:
			break;
		}

	}

	private void showAgreement() {

	}

	/**
	 * 注册账号
	 */
	private void handleRegister() {
		if (prepareForRegister()) {
			// Read only after validation has passed.
			mUserName = mEtUsername.getText().toString();

			showWaitDialog(R.string.progress_register);
			UserApi.registerTel(mUserName, mLoginTelHandler);
		}
	}

	private TextWatcher mUserNameWatcher = new SimpleTextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
			mIvClearUsername.setVisibility(TextUtils.isEmpty(s) ? View.GONE
					: View.VISIBLE);
		}
	};

	/**
	 * Checks connectivity, then an empty number, then the mobile format, then the agreement,
	 * stopping at the first failure with a toast; only when all four pass does it return true.
	 */
	private boolean prepareForRegister() {
		if (!TDevice.hasInternet()) {
			AppContext.showToastShort(R.string.tip_no_internet);
		} else {
			String uName = mEtUsername.getText().toString();
			if (TextUtils.isEmpty(uName)) {
				AppContext.showToastShort(R.string.tip_please_input_tel);
				mEtUsername.requestFocus();
			} else if (!RegexUtil.isMobile(uName)) {
				AppContext.showToastShort(R.string.tip_please_input_not_tel);
				mEtUsername.requestFocus();
			} else if (!mCkAgree.isChecked()) {
				AppContext.showToastShort(R.string.tip_please_check_agree);
			} else {
				return true;
			}
		}

		return false;
	}

	private AsyncHttpResponseHandler mLoginTelHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {

			try {
				// Success is judged by the success field, while the already-registered case is
				// judged by the code field.
				User user = User.parse(arg2);

				// 根据响应获取结果
				if (ResultCodeEnum.SUCCESS_CODE.getValue().equals(
						user.getSuccess())) {

					// 注册成功，调转下一步输入验证码
					Intent intent = new Intent(RegisterTel.this,
							RegisterInfo.class);
					intent.putExtra("phone", mUserName);
					// RegisterInfo compares the user's entry against this message as the
					// verification code.
					intent.putExtra("validate", user.getMsg());
					startActivity(intent);
					finish();

				} else if (ResultCodeEnum.HAS_MOBILE.getValue().equals(
						user.getCode())) {

					// Cancel only closes the dialog; the login button opens Login while this
					// screen stays in the back stack.
					AlertDialog.Builder builder = new AlertDialog.Builder(RegisterTel.this,
							R.style.Theme_AppCompat_Light_Dialog_Alert)
							.setCancelable(true)
							.setMessage(R.string.dialog_hastel_goto_login)
							.setNegativeButton(R.string.alert_concel, null)
							.setPositiveButton(R.string.alert_login,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											UIHelper.showActivityByClass(
													RegisterTel.this,
													Login.class);
										}
									});
					AlertDialog dialog = builder.create();
					dialog.setCanceledOnTouchOutside(true);
					dialog.show();
				} else {
					AppContext.showToast(user.getMsg());
				}
				// Reached after any of the three branches, so the wait dialog is hidden once the
				// next activity, dialog or toast has been started.
				hideWaitDialog();

			} catch (Exception e) {
				// A parse or UI failure reaches the user only as its exception message.
				hideWaitDialog();
				AppContext.showToast(e.getMessage());
			}
		}

		@Override
		public void onFailure(int arg0, Header[] arg1, byte[] arg2,
				Throwable arg3) {
			hideWaitDialog();
			AppContext.showToast(R.string.tip_login_error_for_network);
		}
	};
}
