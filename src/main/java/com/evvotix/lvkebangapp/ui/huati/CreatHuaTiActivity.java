/*
 * Lets the user write a text of at most 200 characters and post it as a new topic for a group.
 * initViews reads the group id from the intent and shows the remaining character count in
 * tv_clear, which also works as a clear button behind a confirm dialog. The send menu item calls
 * handDesc, which rejects empty or too long text and otherwise posts through HuaTiApi.
 * mHuaTiHandler passes the reply to handSuccessInfo, which closes the screen when the parsed
 * success code matches and otherwise shows the server message.
 */
package com.evvotix.lvkebangapp.ui.huati;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.api.HuaTiApi;
import com.evvotix.lvkebangapp.base.BaseActivity;
import com.evvotix.lvkebangapp.enums.ResultCodeEnum;
import com.evvotix.lvkebangapp.framework.AppContext;
import com.evvotix.lvkebangapp.model.Group;
import com.evvotix.lvkebangapp.utils.SimpleTextWatcher;
import com.evvotix.lvkebangapp.utils.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class CreatHuaTiActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView mTvClear;// 清除编辑框的内容
	private EditText mEtDesc;
	private String desc = "";
	/**
	 * Limit used both for the remaining-count display and for the length check before sending.
	 */
	private static final int MAX_TEXT_LENGTH = 200;
	public static final String GROUP_INTENT_ID = "group_id";
	private String groupId = "";

	@Override
	protected int getLayoutId() {
		return R.layout.activity_creat_huati;
	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	protected int getActionBarTitle() {
		return R.string.creathuati_titlebar;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);

		initViews();
	}

	private void initViews() {
		groupId = getIntent().getStringExtra(GROUP_INTENT_ID);

		mTvClear = (TextView) findViewById(R.id.tv_clear);
		mTvClear.setOnClickListener(this);
		// Starts at the full limit, 200, before any text is entered.
		mTvClear.setText(String.valueOf(MAX_TEXT_LENGTH));
		mEtDesc = (EditText) findViewById(R.id.et_desc);
		mEtDesc.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The counter shows the limit minus the current length, e.g. 15 typed characters
				// show 185.
				mTvClear.setText("" + (MAX_TEXT_LENGTH - s.length()));
			}
		});
		// desc is empty on a fresh screen, so the cursor is only moved to the end when earlier
		// text is restored.
		mEtDesc.setText(desc);
		if (StringUtils.isNotEmpty(desc)) {
			mEtDesc.setSelection(desc.toString().length());
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.tv_clear:
			handleClearWords();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.post_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.menu_send:// 发布
			handDesc();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	private void handleClearWords() {
		// The confirm dialog only appears when there is text to clear.
		if (!TextUtils.isEmpty(mEtDesc.getText().toString())) {
			AlertDialog dialog = new AlertDialog.Builder(this,
					R.style.Theme_AppCompat_Light_Dialog_Alert)
					.setCancelable(true)
					.setMessage(R.string.dialog_clearwords)
					.setNegativeButton(R.string.dialog_concel, null)
					.setPositiveButton(R.string.dialog_ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									mEtDesc.getText().clear();
								}
							}).create();
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		}

	}

	private void handDesc() {
		desc = mEtDesc.getText().toString();
		if (StringUtils.isEmpty(desc)) {
			AppContext.showToastShort(R.string.tip_please_input_desc);
		} else if (desc.length() > MAX_TEXT_LENGTH) {
			AppContext.showToastShort(R.string.tip_please_input_desc_to_long);
		} else {
			HuaTiApi.getCreatHuaTi(groupId, desc, mHuaTiHandler);
		}
	}

	private void handSuccessInfo(byte[] bytes) {
		try {
			Group group = Group.parse(bytes);

			// Success is decided by comparing the parsed success field with the enum's success
			// value; any other value keeps the screen open and shows the message.
			if (ResultCodeEnum.SUCCESS_CODE.getValue().equals(
					group.getSuccess())) {
				hideWaitDialog();
				finish();
			} else {
				AppContext.showToast(group.getMsg());
			}
			hideWaitDialog();
		} catch (Exception e) {
			AppContext.showToast(e.getMessage());
			hideWaitDialog();
		}
	}

	/** 创建话题结果处理 */
	private AsyncHttpResponseHandler mHuaTiHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			try {
				handSuccessInfo(responseBody);
			} catch (Exception e) {

			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			// Network failures close the wait dialog and show a generic network error instead of
			// the server body.
			hideWaitDialog();
			AppContext.showToast(R.string.tip_login_error_for_network);
		}

	};

}
