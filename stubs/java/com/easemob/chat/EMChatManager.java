// Stand-in for the EaseMob chat SDK 2.x (com.easemob.chat.EMChatManager): an in-memory chat. Login
// always succeeds; conversations live in memory; sending stores the message in its conversation;
// receiveMessage is how a caller (the chat server's part, or a test) delivers an incoming message.
// Callbacks and listeners run on the calling thread.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private static final EMChatManager INSTANCE = new EMChatManager();

    private final Hashtable<String, EMConversation> conversations = new Hashtable<String, EMConversation>();
    private final List<EMEventListener> listeners = new CopyOnWriteArrayList<EMEventListener>();
    private String currentUser;

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    /** Logs in as user; another user's conversations are dropped. */
    public synchronized void login(String user, String password, EMCallBack callback) {
        if (currentUser != null && !currentUser.equals(user)) {
            conversations.clear();
        }
        currentUser = user;
        callback.onSuccess();
    }

    public String getCurrentUser() {
        return currentUser;
    }

    /** Conversations are only in memory, so there is nothing stored to load. */
    public void loadAllConversations() {
    }

    public Hashtable<String, EMConversation> getAllConversations() {
        return conversations;
    }

    public synchronized EMConversation getConversationByType(String username, EMConversation.EMConversationType type) {
        EMConversation c = conversations.get(username);
        if (c == null) {
            c = new EMConversation(username, type);
            conversations.put(username, c);
        }
        return c;
    }

    public EMConversation getConversation(String username) {
        return getConversationByType(username, EMConversation.EMConversationType.Chat);
    }

    /** Stores the message in the conversation with its receiver and reports success. */
    public void sendMessage(EMMessage msg, EMCallBack callback) {
        conversationOf(msg, msg.getTo()).addMessage(msg);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Delivers an incoming message into its conversation and tells the registered listeners. */
    public void receiveMessage(EMMessage msg) {
        boolean group = msg.getChatType() == EMMessage.ChatType.GroupChat;
        conversationOf(msg, group ? msg.getTo() : msg.getFrom()).addMessage(msg);
        EMNotifierEvent event = new EMNotifierEvent(msg);
        for (EMEventListener l : listeners) {
            l.onEvent(event);
        }
    }

    public void registerEventListener(EMEventListener listener) {
        listeners.add(listener);
    }

    public void unregisterEventListener(EMEventListener listener) {
        listeners.remove(listener);
    }

    private EMConversation conversationOf(EMMessage msg, String id) {
        return getConversationByType(id, msg.getChatType() == EMMessage.ChatType.GroupChat
                ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat);
    }
}
