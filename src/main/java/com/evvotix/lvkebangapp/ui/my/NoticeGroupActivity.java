/*
 * Lists the messages of the notification conversation held by the chat SDK under
 * Constant.NOTICE_GROUP_ID and lets a long press remove one. init opens that conversation and
 * marks all its messages read, then loadMessage fetches the same conversation's messages from the
 * SDK's table of conversations. The adapter and the long-press handler are set only when at least
 * one message exists, so an empty conversation leaves the list without an adapter.
 */
package com.evvotix.lvkebangapp.ui.my;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.adapter.NoticeGroupAdapter;
import com.evvotix.lvkebangapp.base.BaseActivity;
import com.evvotix.lvkebangapp.framework.Constant;

import java.util.Hashtable;
import java.util.List;

/**
 * 消息通知的列表展示
 */
public class NoticeGroupActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "NoticeGroupActivity";

    private EMConversation conversation;

    public static NoticeGroupActivity instance;
    private ListView listView;
    private NoticeGroupAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_group;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.actionbar_title_notice_group;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        instance = this;
        listView = (ListView) findViewById(R.id.notice_list);

        // The conversation is opened by id as a single chat; marking it read here clears its
        // unread state before the list is shown.
        conversation = EMChatManager.getInstance().getConversationByType(Constant.NOTICE_GROUP_ID,
                EMConversation.EMConversationType.Chat);
        conversation.markAllMessagesAsRead();
        List<EMMessage> messages = loadMessage();
        // loadMessage returns null when there are no conversations or none has the notice id; both
        // cases skip building the adapter.
        if(null != messages && messages.size() > 0){
            adapter = new NoticeGroupAdapter(this, 1, this, messages);
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                    // Captured as final because the dialog listener runs after this method has
                    // returned.
                    final EMMessage deleteMsg = (EMMessage) adapter.getItem(position);
                    AlertDialog dialog = new AlertDialog.Builder(view.getContext(),
                            R.style.Theme_AppCompat_Light_Dialog_Alert)
                            .setCancelable(true)
                            .setItems(R.array.group_notice, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The message is removed from the conversation by its id and
                                    // the adapter is then told to redraw.
                                    conversation.removeMessage(deleteMsg.getMsgId());
                                    adapter.notifyDataSetChanged();
                                }
                            }).create();
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                    // Returning true marks the long press as consumed, so no ordinary item click
                    // follows it.
                    return true;
                }
            });
            listView.setAdapter(adapter);
        }
    }

    /**
     * 从所有会话中取出消息通知会话的消息
     * @return
     */
    private List<EMMessage> loadMessage(){
        // Looks the conversation up in the SDK's table rather than using the conversation field;
        // returns null when the table is null or empty or has no entry for the id.
        Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
        if(null != conversations && conversations.size() > 0){
            EMConversation conversation = conversations.get(Constant.NOTICE_GROUP_ID);
            if(null != conversation){
                return conversation.getAllMessages();
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
    }
}
