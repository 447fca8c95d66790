// Stand-in for the EaseMob chat SDK 2.x (com.easemob.chat.EMContactManager). The app keeps its
// contacts on its own server, so the chat server holds no friend list: the list is empty.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {
    private static final EMContactManager INSTANCE = new EMContactManager();

    public static EMContactManager getInstance() {
        return INSTANCE;
    }

    public List<String> getContactUserNames() throws EaseMobException {
        return new ArrayList<String>();
    }
}
