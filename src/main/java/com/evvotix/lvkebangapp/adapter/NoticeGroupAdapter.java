/*
 * Lists group join requests taken from one notice conversation and lets the user approve each one
 * from its row. Tapping a row's button stores that row's message in the shared msg field, shows
 * the activity's wait dialog and calls GroupApi.passGroup. The shared response handler parses a
 * Group result. On success it deletes the stored message from the conversation and redraws the
 * list. The wait dialog is hidden on each outcome: network failure, server rejection and success.
 */
package com.evvotix.lvkebangapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.api.GroupApi;
import com.evvotix.lvkebangapp.enums.ResultCodeEnum;
import com.evvotix.lvkebangapp.framework.AppContext;
import com.evvotix.lvkebangapp.framework.Constant;
import com.evvotix.lvkebangapp.model.Group;
import com.evvotix.lvkebangapp.ui.my.NoticeGroupActivity;
import com.evvotix.lvkebangapp.utils.EMMessageUtils;
import com.evvotix.lvkebangapp.utils.StringUtils;
import com.evvotix.lvkebangapp.utils.UserUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

public class NoticeGroupAdapter extends ArrayAdapter<EMMessage> {

    /**
     * The owning activity; this adapter uses it only to show and hide its wait dialog around the
     * approval request.
     */
    private NoticeGroupActivity active;
    // message whose join request is being accepted
    private EMMessage msg;
    /**
     * Looked up once in the constructor by Constant.NOTICE_GROUP_ID as a one-to-one chat
     * conversation, and approved requests are removed from it.
     */
    private EMConversation conversation;
    private Context context;
    public NoticeGroupAdapter(Context context, int textViewResourceId, NoticeGroupActivity active ,List<EMMessage> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.active = active;
        conversation = EMChatManager.getInstance().getConversationByType(Constant.NOTICE_GROUP_ID, EMConversation.EMConversationType.Chat);
    }

    /**
     * One handler serves every row. It reads msg only when the response arrives, so msg must
     * already point at the tapped message before accept sends the request.
     */
    private AsyncHttpResponseHandler mAcceptHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            setSuccessInfo(responseBody);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            active.hideWaitDialog();
            AppContext.showToast(R.string.tip_login_error_for_network);
        }
    };
    /**
     * Success is decided by the parsed success field matching ResultCodeEnum.SUCCESS, not by the
     * HTTP status. Any other value shows the server's msg text as a toast and keeps the request in
     * the conversation.
     */
    private void setSuccessInfo(byte[] responseBody) {
        Group group = Group.parse(responseBody);
        if (ResultCodeEnum.SUCCESS.getValue().equals(group.getSuccess())) {
            active.hideWaitDialog();
            AppContext.showToast(R.string.alert_action_success);
            // msg is the message of the most recently tapped row, so this deletes that request by
            // its id before the redraw.
            conversation.removeMessage(msg.getMsgId());
            notifyDataSetChanged();
        } else {
            active.hideWaitDialog();
            AppContext.showToast(group.getMsg());
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // A new row inflates row_group_notice and caches its four child views in a ViewHolder
        // stored as the tag. A recycled row reuses the cached holder, so every view must be
        // rebound below for the current position.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.row_group_notice, null);
            holder.avator = (ImageView) convertView.findViewById(R.id.avatar);
            holder.reason = (TextView) convertView.findViewById(R.id.message);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.status = (Button) convertView.findViewById(R.id.user_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final EMMessage message = getItem(position);

        // For a null item the recycled row keeps its previous text, avatar and click listener.
        if (message != null) {
            String userName = EMMessageUtils.getUserName(message);
            String userAvatar = EMMessageUtils.getUserAvatar(message);
            // These are declared final so the click listener created below can capture this row's
            // values.
            final String groupName = EMMessageUtils.getGroupName(message);
            final int groupId = EMMessageUtils.getGroupId(message);
            final int userId = EMMessageUtils.getUserIdInt(message);
            TextMessageBody txtBody = (TextMessageBody) message.getBody();
            // The title joins the applicant's name and the group name with a fixed Chinese phrase
            // between them.
            holder.name.setText(userName + "申请加入" + groupName);
            // An empty avatar string is turned into null before it is handed to UserUtils.
            UserUtils.setUserAvatar( getContext(), StringUtils.isNotEmpty(userAvatar) ? userAvatar : null, holder.avator);
            holder.reason.setText(txtBody.getMessage());
            // A new listener is set on each bind, which replaces the one from the row's previous
            // item so a recycled button acts on the current message.
            holder.status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This must be set before accept, because the response handler uses msg to
                    // know which message to remove.
                    msg = message;
                    accept(groupId, userId);
                }
            });
        }

        return convertView;
    }

    /**
     * The server is sent a fixed Chinese approval reason rather than text from the user.
     */
    private void accept(int groupId, int userId) {
        active.showWaitDialog(R.string.alert_submit);
        GroupApi.passGroup(groupId, userId, "群组审核通过", mAcceptHandler);
    }

    /**
     * Holds the cached child views of one row, kept as the row view's tag so that recycled rows
     * skip findViewById.
     */
    private static class ViewHolder {
        ImageView avator;
        TextView name;
        TextView reason;
        Button status;
    }
}
