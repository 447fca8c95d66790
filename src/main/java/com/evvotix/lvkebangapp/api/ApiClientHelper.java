/*
 * Builds a slash-separated User-Agent string from a fixed product token, the app version name with
 * a fixed suffix, the platform name, the OS release, the device model and the app's id from
 * AppContext.
 */
package com.evvotix.lvkebangapp.api;

import android.os.Build;

import com.evvotix.lvkebangapp.framework.AppContext;

public class ApiClientHelper {
    public static String getUserAgent(AppContext appContext) {
        StringBuilder ua = new StringBuilder("OSChina.NET");
        ua.append('/' + appContext.getPackageInfo().versionName + "_29");// app版本信息
        ua.append("/Android");// 手机系统平台
        ua.append("/" + Build.VERSION.RELEASE);// 手机系统版本
        ua.append("/" + Build.MODEL); // 手机型号
        ua.append("/" + appContext.getAppId());// 客户端唯一标识

        return ua.toString();
    }
}
