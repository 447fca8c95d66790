/*
 * Shows one detail fragment, chosen by an integer display type read from the launching intent, and
 * sets the matching action bar title. The fragment is placed in the layout's container. Back
 * presses go to that fragment first, and the activity handles them only when the fragment is gone
 * or does not consume the event. The comment input and send button belong to the activity layout
 * and are handed to fragments through two getters.
 */
package com.evvotix.lvkebangapp.ui.detail;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.base.BaseActivity;
import com.evvotix.lvkebangapp.base.BaseFragment;
import com.evvotix.lvkebangapp.ui.detail.fragment.HuaTiDetailFragment;
import com.evvotix.lvkebangapp.ui.detail.fragment.JianJieDetailFragment;
import com.evvotix.lvkebangapp.ui.detail.fragment.WenDaDetailFragment;

import java.lang.ref.WeakReference;

/***
 * 详情页面
 */
public class DetailContent extends BaseActivity implements View.OnClickListener {

	// 简介
	public static final int DISPLAY_BLOG = 0x01;
	// 问答
	public static final int DISPLAY_WENDA = 0x02;
	// 帖子
	public static final int DISPLAY_HUATI = 0x03;

	// KEY
	public static final String BUNDLE_KEY_DISPLAY_TYPE = "BUNDLE_KEY_DISPLAY_TYPE";

	/**
	 * Weak reference: once the fragment is collected, get() returns null and onBackPressed falls
	 * back to the default handling.
	 */
	private WeakReference<BaseFragment> mFragment;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_jianjie_detail;
	}
	@Override
	protected boolean hasBackButton() {
		return true;
	}
	@Override
	protected int getActionBarTitle() {
		return R.string.actionbar_title_jianjie_detail;
	}
	@Override
	protected void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);
		
		// 要显示的内容
		int displayType = getIntent()
				.getIntExtra(BUNDLE_KEY_DISPLAY_TYPE, DISPLAY_BLOG);
		// A missing extra selects DISPLAY_BLOG. A value such as 4 matches no case, so title stays
		// 0 and fragment stays null.
		int title = 0;
		BaseFragment fragment = null;
		switch (displayType) {
		case DISPLAY_BLOG:
			title = R.string.actionbar_title_jianjie_detail;
			fragment = new JianJieDetailFragment();
			break;
		case DISPLAY_WENDA:
			title = R.string.actionbar_title_wenda_detail;
			fragment = new WenDaDetailFragment();
			break;
		case DISPLAY_HUATI:
			title = R.string.actionbar_title_huati_detail;
			fragment = new HuaTiDetailFragment();
			break;
		}
		
		setActionBarTitle(title);

		FragmentTransaction trans = getSupportFragmentManager()
				.beginTransaction(); 
		mFragment = new WeakReference<BaseFragment>(fragment);
		trans.replace(R.id.container, fragment);
		trans.commit();
	}

	@Override
	public void onBackPressed() {
		// Short-circuit order matters: get() is null-checked before the fragment's onBackPressed
		// is called. Only a false result, or no fragment, lets the activity handle back.
		if (mFragment == null || mFragment.get() == null
				|| mFragment.get().onBackPressed() == false) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
	}

	
	
	/**
	 * Each call looks the view up again in the activity's content view. JianJieDetailFragment uses
	 * this getter and getSendComment to drive the shared comment bar.
	 */
	public EditText getEtComment(){
		return (EditText)findViewById(R.id.et_comment_input);
	}
	public Button getSendComment(){
		return (Button)findViewById(R.id.bt_comment_send);
	}
	
}
