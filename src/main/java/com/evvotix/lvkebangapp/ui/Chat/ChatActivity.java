/*
 * Chat screen for one conversation, built on the Easemob SDK. init reads the chat type and target
 * id from the intent and binds a ListView to the conversation's message list. The send button
 * posts text messages through EMChatManager. The event listener is registered in onResume and
 * removed in onPause, so only the visible screen reacts. refresh re-renders the list and scrolls
 * to the end. SDK callbacks hand their view work to runOnUiThread.
 */
package com.evvotix.lvkebangapp.ui.Chat;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.base.BaseActivity;
import com.evvotix.lvkebangapp.framework.AppContext;
import com.evvotix.lvkebangapp.utils.StringUtils;

/**
 * 聊天界面：chatType 1 为单聊（对方 userId），2 为群聊（emobGroupId）
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, EMEventListener {

    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;

    /**
     * Fixed in init. Any value other than CHATTYPE_GROUP is handled as a single chat.
     */
    private int chatType;
    /** 单聊为对方 userId，群聊为聊天群组 id */
    private String toChatId;
    private EditText mEtContent;
    private ListView mListView;
    private ArrayAdapter<EMMessage> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // A missing extra defaults to single chat. A value such as 3 also takes the else branch
        // and reads "userId" and "contactName".
        chatType = getIntent().getIntExtra("chatType", CHATTYPE_SINGLE);
        if (chatType == CHATTYPE_GROUP) {
            toChatId = getIntent().getStringExtra("emobGroupId");
            setActionBarTitle(getIntent().getStringExtra("groupSubject"));
        } else {
            toChatId = getIntent().getStringExtra("userId");
            setActionBarTitle(getIntent().getStringExtra("contactName"));
        }
        mEtContent = (EditText) findViewById(R.id.et_chat_content);
        mListView = (ListView) findViewById(R.id.lv_chat_messages);
        findViewById(R.id.btn_chat_send).setOnClickListener(this);
        // ArrayAdapter keeps the list it is given, and refresh never reloads it, so new rows show
        // up only as that list returned by getAllMessages grows.
        adapter = new ArrayAdapter<EMMessage>(this, R.layout.row_chat_message,
                EMChatManager.getInstance().getConversation(toChatId).getAllMessages()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    // A row is inflated only when no recycled convertView is offered.
                    convertView = getLayoutInflater().inflate(R.layout.row_chat_message, parent, false);
                }
                // Each row shows the sender id and the body text of the message.
                EMMessage msg = getItem(position);
                ((TextView) convertView.findViewById(R.id.tv_chat_from)).setText(msg.getFrom());
                ((TextView) convertView.findViewById(R.id.tv_chat_text))
                        .setText(((TextMessageBody) msg.getBody()).getMessage());
                return convertView;
            }
        };
        mListView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause keeps events from reaching a paused
        // screen; the refresh that follows picks up messages that arrived while it was away.
        EMChatManager.getInstance().registerEventListener(this);
        refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EMChatManager.getInstance().unregisterEventListener(this);
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        // Any event type triggers a refresh, moved to the UI thread because it touches the adapter
        // and the ListView.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    @Override
    public void onClick(View v) {
        String text = mEtContent.getText().toString();
        // Blank or whitespace-only input is ignored, but the untrimmed text is what gets sent.
        if (StringUtils.isEmpty(text.trim())) {
            return;
        }
        EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.TXT);
        // chatType 2 makes a GroupChat message addressed to the group id; otherwise it is a Chat
        // addressed to the user id.
        msg.setChatType(chatType == CHATTYPE_GROUP ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.Chat);
        msg.addBody(new TextMessageBody(text));
        msg.setReceipt(toChatId);
        EMChatManager.getInstance().sendMessage(msg, new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                });
            }

            @Override
            public void onError(int code, final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The SDK's message is shown as a long toast; the error code is not used.
                        AppContext.showToast(message);
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        // Cleared right after sendMessage is called, before either callback, so the typed text is
        // gone even when the send later reports an error.
        mEtContent.setText("");
    }

    private void refresh() {
        adapter.notifyDataSetChanged();
        // Moves the list to its last item, which is the newest message.
        mListView.setSelection(adapter.getCount() - 1);
    }
}
