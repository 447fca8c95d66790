/*
 * Asks the ConnectivityManager of the application-wide AppContext for the active network. It
 * reports true only when that network exists and is connected or connecting, and false when no
 * network is active.
 */
package com.evvotix.lvkebangapp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evvotix.lvkebangapp.framework.AppContext;

/**
 * 设备工具类
 */
public class TDevice {

    public static boolean hasInternet() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.instance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }
}
