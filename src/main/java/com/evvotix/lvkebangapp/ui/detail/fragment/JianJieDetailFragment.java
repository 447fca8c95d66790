/*
 * Shows one introduction item and lets the user comment on it. The item id is read from the host
 * activity's intent. Loading goes through the base class's cycle of cache key, request, stream
 * parse and success callback, which then fills the title, the author/time line and an HTML body in
 * a web view. Comments are typed in the activity's shared input box and sent with a handler. A
 * successful reply clears the box, sets the refresh state and raises the comment count shown on a
 * menu item, which fillMenu reads from the menu captured in onCreateOptionsMenu. Analytics page
 * tracking starts in onResume and ends in onPause.
 */
package com.evvotix.lvkebangapp.ui.detail.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.api.CommentApi;
import com.evvotix.lvkebangapp.api.JianJieApi;
import com.evvotix.lvkebangapp.enums.ResultCodeEnum;
import com.evvotix.lvkebangapp.framework.AppContext;
import com.evvotix.lvkebangapp.model.Comment;
import com.evvotix.lvkebangapp.model.Entity;
import com.evvotix.lvkebangapp.model.JianJie;
import com.evvotix.lvkebangapp.model.JianJieDetail;
import com.evvotix.lvkebangapp.ui.detail.DetailContent;
import com.evvotix.lvkebangapp.ui.empty.EmptyLayout;
import com.evvotix.lvkebangapp.utils.DateUtil;
import com.evvotix.lvkebangapp.utils.FileUtils;
import com.evvotix.lvkebangapp.utils.StringUtils;
import com.evvotix.lvkebangapp.utils.TDevice;
import com.evvotix.lvkebangapp.utils.UIHelper;
import com.evvotix.lvkebangapp.widget.WebView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;

import org.apache.http.Header;

public class JianJieDetailFragment extends BaseDetailFragment {

	protected static final String TAG = JianJieDetailFragment.class
			.getSimpleName();

	private DetailContent parentAc;

	/**
	 * Comment count taken from the detail's relevant number. It goes up by one for each successful
	 * comment sent.
	 */
	private int mRelNum = 0;
	private Menu menuDetail;

	// 传入Id Model
	private Long mBlogId;
	// 数据Model
	private JianJie mJianJie;
	// 组装数据Model
	private JianJieDetail jianJieDetail;
	// 简介标题
	private String blogTitle;
	// 简介user
	private String blogToUserId;

	// 发送评论内容
	private EditText mEtComment;
	// 发送按钮
	private Button mBtSendComment;

	// 标题
	private TextView mTvTitle;

	private TextView mTvTime;

	// 来源
	private TextView mTvSource;

	/**
	 * Page name passed to the analytics start/end calls in onResume and onPause.
	 */
	private static final String BLOG_DETAIL_SCREEN = "blog_detail_screen";

	// 缓存文件的前缀
	private static final String BLOG_CACHE_KEY = "blog_";

	/**
	 * Any exception thrown while parsing or applying the reply lands in the catch block, which
	 * still hides the wait dialog and shows the exception message.
	 */
	private AsyncHttpResponseHandler mSendHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			try {
				setSendCommentInfo(responseBody);
			} catch (Exception e) {
				hideWaitDialog();
				AppContext.showToast(e.getMessage());
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			hideWaitDialog();
			// 显示失败
			AppContext.showToast(R.string.tip_login_error_for_network);
		}

	};

	/**
	 * Compares the reply's success field with the success code. On a match it toasts, marks the
	 * state for refresh, adds one to the count through fillMenu(true) and clears the input.
	 * Otherwise it shows the server's message. The wait dialog is hidden in both branches.
	 */
	private void setSendCommentInfo(byte[] responseBody) {
		Comment comment = Comment.parse(responseBody);
		if (ResultCodeEnum.SUCCESS_CODE.getValue().equals(
				comment.getSuccess())) {
			AppContext.showToast(R.string.alert_data_success);
			mState = STATE_REFRESH;
			fillMenu(true);
			mEtComment.setText("");
		} else {
			AppContext.showToast(comment.getMsg());
		}

		hideWaitDialog();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_detail_content,
				container, false);
		setHasOptionsMenu(true);
		initViews(view);

		return view;
	}

	private void initViews(View view) {

		// Assumes the host is DetailContent; the cast throws ClassCastException under any other
		// activity. A missing "blog_id" extra yields 0.
		parentAc = (DetailContent) getActivity();
		mBlogId = parentAc.getIntent().getLongExtra(
				"blog_id", 0);
		mEtComment = parentAc.getEtComment();
		mBtSendComment = parentAc.getSendComment();
		// Clicks on the activity's send button are routed to this fragment's onClick.
		mBtSendComment.setOnClickListener(this);

		mEmptyLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
		mTvTitle = (TextView) view.findViewById(R.id.tv_title);
		mTvTime = (TextView) view.findViewById(R.id.tv_time);
		mWebView = (WebView) view.findViewById(R.id.webview);
		initWebView(mWebView);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		v.getId();
		switch (v.getId()) {
		case R.id.bt_comment_send:
			sendComment();
			break;

		default:
			break;
		}
	}

	/**
	 * Checks run in order: network first, then empty content, then whether the detail has loaded.
	 * mJianJie stays null until a load succeeds, and the reply needs the title and target user
	 * taken from it.
	 */
	private void sendComment() {
		String content = mEtComment.getText().toString();

		if (!TDevice.hasInternet()) {
			AppContext.showToastShort(R.string.tip_network_error);
		} else if (TextUtils.isEmpty(content)) {
			AppContext.showToastShort(R.string.tip_comment_content_empty);
			mEtComment.requestFocus();
		} else {
			if (mJianJie == null) {
				AppContext.instance();
				AppContext.showToast(R.string.error_view_loading_data);
				return;
			}
			showWaitDialog(R.string.progress_submit);

			CommentApi.replyJianJie(mBlogId, blogToUserId, blogTitle, content,
					mSendHandler);
		}
	}

	@Override
	protected boolean hasReportMenu() {
		return true;
	}

	@Override
	protected String getCacheKey() {
		// For example, id 42 gives the cache key "blog_42".
		return BLOG_CACHE_KEY + mBlogId;
	}

	@Override
	protected void sendRequestData() {
		JianJieApi.getJianjieDetail(mBlogId, mHandler);
	}

	@Override
	protected Entity parseData(InputStream is) throws Exception {
		return JianJieDetail.parseJianJieDetail(FileUtils.readInStream(is));
	}

	@Override
	protected void executeOnLoadDataSuccess(Entity entity) {
		jianJieDetail = (JianJieDetail) entity;
		mJianJie = jianJieDetail.getData();

		// The title is unescaped from HTML for display and reuse in replies, and the creator
		// becomes the target user of comments.
		blogTitle = StringUtils.getContentUnescapeHtml(mJianJie.getBlogTitle());
		blogToUserId = mJianJie.getCreateBy();

		if (jianJieDetail.getRelevantNum() != null) {
			// A non-numeric relevant number makes parseInt throw NumberFormatException. A null
			// value leaves the count at its current value.
			mRelNum = Integer.parseInt(jianJieDetail.getRelevantNum());
		}

		fillUI();
		fillMenu(false);
	}

	/**
	 * Example: mRelNum 3 with addOneRel true becomes 4, and the item titled "查看4评论" is made
	 * visible. With a count of 0 the item is left untouched.
	 */
	private void fillMenu(Boolean addOneRel) {
		if (addOneRel) {
			mRelNum++;
		}
		if (mRelNum > 0) {
			String commentDesc = "查看" + mRelNum + "评论";

			MenuItem menuItem = menuDetail.findItem(R.id.detail_menu_jianjie);
			menuItem.setTitle(commentDesc);
			menuItem.setVisible(true);
		}
	}

	private void fillUI() {
		mTvTitle.setText(blogTitle);

		// Builds the line as user name (when non-empty) + "发表于" + formatted add time. With no name
		// it starts directly with "发表于".
		StringBuffer time = new StringBuffer("");
		if (StringUtils.isNotEmpty(mJianJie.getUserName())) {
			time.append(mJianJie.getUserName());
		}
		time.append("发表于");

		if (mJianJie.getAddTime() != null) {
			time.append(DateUtil.getFormatTime(mJianJie.getAddTime()));
		}
		mTvTime.setText(time);

		fillWebViewBody();
	}

	/**
	 * The body is reduced to its HTML body, font sizes are cleared, styling is appended and image
	 * preview support is added, in that nested order. The trailing script then calls getAllImgSrc
	 * on the page to collect image URLs into allImgUrls.
	 */
	private void fillWebViewBody() {
		String body = jianJieDetail.getData().getBlogContent();
		body = UIHelper.setHtmlContentSupportImagePreview(UIHelper
				.appendStyle(UIHelper.clearFontSize(StringUtils
						.getHtmlBody(body))));
		body += "<script type=\"text/javascript\"> var allImgUrls = getAllImgSrc(document.body.innerHTML);</script>";
		mWebView.setWebViewClient(mWebClient);
		// The null base URL means the page is loaded without a base address for relative links.
		mWebView.loadDataWithBaseURL(null, body, "text/html", "utf-8", null);
	}

	@Override
	protected String getShareContent() { return null;}
	@Override
	protected String getShareUrl() { return null; }
	@Override
	protected void onReportMenuClick() {}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The detail menu is inflated before calling super, and the menu is kept so fillMenu can
		// later find and retitle the comment item.
		new MenuInflater(parentAc.getApplicationContext()).inflate(R.menu.detail_menu,
				menu);

		super.onCreateOptionsMenu(menu, inflater);
		menuDetail = menu;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean res = true;
		// The comment item opens the comment screen for mBlogId. Every other item is passed to
		// super, and its result is returned.
		switch (item.getItemId()) {
		case R.id.detail_menu_jianjie:
			// 查看， 跳转到评论的Activity,传入jianjie的Id参数。
			UIHelper.showCommmentJianJie(getActivity(), mBlogId);
			break;
		default:
			res = super.onOptionsItemSelected(item);
		}

		return res;
	}

	/**
	 * 统计页面
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Page tracking starts after super.onResume and is ended in onPause under the same page
		// name.
		MobclickAgent.onPageStart(BLOG_DETAIL_SCREEN);
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(BLOG_DETAIL_SCREEN);
		MobclickAgent.onPause(getActivity());
	}
}
