// Stand-in for the EaseMob chat SDK 2.x (com.easemob.chat.EMMessage): a chat message kept in memory,
// with the members the app and its chat screen call.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {
    public enum Type { TXT }

    public enum ChatType { Chat, GroupChat }

    private final Type type;
    private ChatType chatType = ChatType.Chat;
    private String from;
    private String to;
    private final String msgId = UUID.randomUUID().toString();
    private MessageBody body;
    private final Map<String, Object> attributes = new HashMap<String, Object>();

    private EMMessage(Type type) {
        this.type = type;
    }

    /** A message from the logged-in user. */
    public static EMMessage createSendMessage(Type type) {
        EMMessage msg = new EMMessage(type);
        msg.from = EMChatManager.getInstance().getCurrentUser();
        return msg;
    }

    /** A message arriving from someone else; the sender is set with setFrom. */
    public static EMMessage createReceiveMessage(Type type) {
        return new EMMessage(type);
    }

    public Type getType() {
        return type;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /** The receiver: a user name, or the chat group id for a group message. */
    public void setReceipt(String to) {
        this.to = to;
    }

    public String getTo() {
        return to;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getMsgId() {
        return msgId;
    }

    public MessageBody getBody() {
        return body;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, int value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key) throws EaseMobException {
        Object v = attributes.get(key);
        if (!(v instanceof String)) {
            throw new EaseMobException("attribute " + key + " not found");
        }
        return (String) v;
    }

    public String getStringAttribute(String key, String def) {
        Object v = attributes.get(key);
        return v instanceof String ? (String) v : def;
    }

    public int getIntAttribute(String key) throws EaseMobException {
        Object v = attributes.get(key);
        if (!(v instanceof Integer)) {
            throw new EaseMobException("attribute " + key + " not found");
        }
        return (Integer) v;
    }
}
