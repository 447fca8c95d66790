/*
 * Shared body for detail screens with replies: onCreateView takes the item id and the comment box
 * from the hosting DetailContent activity, the base class loads the item, and onViewCreated
 * separately starts page 1 of the replies. Reply pages are appended and the whole list is redrawn
 * as plain rows, fetching further pages until all are shown. Sending goes through the host's send
 * button to onClick, which checks network, empty text and whether the item has loaded, and a
 * successful send clears the box and reloads replies from page 1.
 */
package com.evvotix.lvkebangapp.ui.detail.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.adapter.CommentJianJieAdapter;
import com.evvotix.lvkebangapp.base.RecycleBaseAdapter;
import com.evvotix.lvkebangapp.enums.ResultCodeEnum;
import com.evvotix.lvkebangapp.framework.AppContext;
import com.evvotix.lvkebangapp.model.Comment;
import com.evvotix.lvkebangapp.model.CommentList;
import com.evvotix.lvkebangapp.ui.detail.DetailContent;
import com.evvotix.lvkebangapp.ui.empty.EmptyLayout;
import com.evvotix.lvkebangapp.utils.DateUtil;
import com.evvotix.lvkebangapp.utils.FileUtils;
import com.evvotix.lvkebangapp.utils.StringUtils;
import com.evvotix.lvkebangapp.utils.TDevice;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 带回复列表的详情（话题、问答）：上面是内容，下面是回复，用宿主 DetailContent 的输入栏发回复，发出后重新加载回复。
 */
public abstract class ReplyDetailFragment extends BaseDetailFragment {

    // 传入的话题/问题 Id
    protected long mId;

    protected TextView mTvTitle;
    protected TextView mTvTime;
    protected TextView mTvContent;
    private TextView mTvReplyCount;
    private LinearLayout mReplies;
    private EditText mEtComment;
    /**
     * Used here only to create and bind row views that are added to mReplies by hand.
     */
    private final CommentJianJieAdapter mReplyAdapter = new CommentJianJieAdapter();
    // 已请求到的回复页
    private int mReplyPage;

    /** Intent 里 long 型 id 的键 */
    protected abstract String getIdKey();

    /** 请求回复列表的第 page 页 */
    protected abstract void sendReplyListRequest(int page, AsyncHttpResponseHandler handler);

    /** 发出回复；内容还没加载完时返回 false */
    protected abstract boolean sendReply(String content, AsyncHttpResponseHandler handler);

    private AsyncHttpResponseHandler mReplyListHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // A null parse result is ignored, leaving the current rows in place; request failures
            // are ignored as well.
            CommentList list = CommentList.parseCommentList(FileUtils.readBytes(responseBody));
            if (list != null) {
                fillReplies(list);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        }
    };

    private AsyncHttpResponseHandler mSendHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            hideWaitDialog();
            Comment comment = Comment.parse(responseBody);
            if (ResultCodeEnum.SUCCESS_CODE.getValue().equals(comment.getSuccess())) {
                AppContext.showToast(R.string.alert_data_success);
                mEtComment.setText("");
                // Resetting mReplyPage to 1 makes fillReplies replace, not append to, the existing
                // rows.
                sendReplyListRequest(mReplyPage = 1, mReplyListHandler);
            } else {
                AppContext.showToast(comment.getMsg());
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            hideWaitDialog();
            AppContext.showToast(R.string.tip_login_error_for_network);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reply_detail, container, false);
        DetailContent parentAc = (DetailContent) getActivity();
        // The hosting activity must be a DetailContent; an absent id reads as 0.
        mId = parentAc.getIntent().getLongExtra(getIdKey(), 0);
        mEtComment = parentAc.getEtComment();
        // This fragment's onClick receives the host's send button click and filters by
        // R.id.bt_comment_send.
        parentAc.getSendComment().setOnClickListener(this);

        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvTime = (TextView) view.findViewById(R.id.tv_time);
        mTvContent = (TextView) view.findViewById(R.id.tv_content);
        // 正文里的链接（MyURLSpan）可点
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
        mTvReplyCount = (TextView) view.findViewById(R.id.tv_reply_count);
        mReplies = (LinearLayout) view.findViewById(R.id.ll_replies);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs alongside the detail request the base class may start, so replies can arrive before
        // the item.
        sendReplyListRequest(mReplyPage = 1, mReplyListHandler);
    }

    /** "作者发表于时间" */
    protected void setAuthorLine(String userName, Long addTime) {
        // Pieces are skipped when empty or null, e.g. no name and a null time leave only the fixed
        // middle text.
        StringBuilder time = new StringBuilder();
        if (StringUtils.isNotEmpty(userName)) {
            time.append(userName);
        }
        time.append("发表于");
        if (addTime != null) {
            time.append(DateUtil.getFormatTime(addTime));
        }
        mTvTime.setText(time);
    }

    /** 回复行与简介评论列表同样显示（CommentJianJieAdapter）；行数少于回复数时接着请求下一页 */
    private void fillReplies(CommentList list) {
        if (mReplyPage == 1) {
            mReplyAdapter.setData(list.getList());
        } else {
            mReplyAdapter.addData(list.getList());
        }
        // All rows are rebuilt from the adapter each time, so after page 3 the rows for pages 1 to
        // 3 are created again.
        mReplies.removeAllViews();
        for (int i = 0; i < mReplyAdapter.getItemCount(); i++) {
            RecycleBaseAdapter.ViewHolder vh = mReplyAdapter.createViewHolder(mReplies, 0);
            mReplyAdapter.bindViewHolder(vh, i);
            mReplies.addView(vh.itemView);
        }
        mTvReplyCount.setText(getString(R.string.reply_detail_count, list.getPostCount()));
        // Stops on an empty page or once the collected count reaches the server's total; e.g. with
        // 25 posts and 10 per page, pages 1, 2 and 3 are fetched, then 25 is not below 25.
        if (!list.getList().isEmpty() && mReplyAdapter.getDataSize() < list.getPostCount()) {
            sendReplyListRequest(++mReplyPage, mReplyListHandler);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.bt_comment_send) {
            String content = mEtComment.getText().toString();
            // Checks run in order: no network, then empty text, then sendReply refusing because
            // the item has not loaded; the wait dialog is shown only once a request is actually
            // sent and is hidden by mSendHandler.
            if (!TDevice.hasInternet()) {
                AppContext.showToastShort(R.string.tip_network_error);
            } else if (TextUtils.isEmpty(content)) {
                AppContext.showToastShort(R.string.tip_comment_content_empty);
                mEtComment.requestFocus();
            } else if (sendReply(content, mSendHandler)) {
                showWaitDialog(R.string.progress_submit);
            } else {
                AppContext.showToast(R.string.error_view_loading_data);
            }
        }
    }
}
