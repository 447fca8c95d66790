// Stand-in for the EaseMob chat SDK 2.x (com.easemob.chat.EMGroupManager). Groups live on the app's
// own server here, so there is nothing local to load.
package com.easemob.chat;

public class EMGroupManager {
    private static final EMGroupManager INSTANCE = new EMGroupManager();

    public static EMGroupManager getInstance() {
        return INSTANCE;
    }

    public void loadAllGroups() {
    }
}
