// Stand-in for the EaseMob chat SDK 2.x (com.easemob.chat.EMConversation): one conversation's
// messages, in memory, oldest first.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EMConversation {
    public enum EMConversationType { Chat, GroupChat }

    private final String userName;
    private final EMConversationType type;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();

    public EMConversation(String userName, EMConversationType type) {
        this.userName = userName;
        this.type = type;
    }

    /** The peer's user name, or the chat group id of a group conversation. */
    public String getUserName() {
        return userName;
    }

    public EMConversationType getType() {
        return type;
    }

    /** Nothing here counts unread messages, so there is nothing to reset. */
    public void markAllMessagesAsRead() {
    }

    /** The live list: removeMessage and addMessage change it. */
    public List<EMMessage> getAllMessages() {
        return messages;
    }

    public void addMessage(EMMessage msg) {
        messages.add(msg);
    }

    public void removeMessage(String msgId) {
        for (Iterator<EMMessage> it = messages.iterator(); it.hasNext(); ) {
            if (it.next().getMsgId().equals(msgId)) {
                it.remove();
            }
        }
    }
}
