// Stand-in for the EaseMob chat SDK 2.x (com.easemob.EMEventListener): only the members the app calls.
package com.easemob;

public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}
