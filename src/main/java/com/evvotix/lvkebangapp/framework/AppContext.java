/*
 * Keeps a static reference to the running Application so static helpers can reach
 * SharedPreferences, resources and toasts. Login state, the chat password, profile fields and a
 * generated client id are stored as strings in the private "app_config" preferences. A missing key
 * reads back as "". Login writes the uid, the password and the login flag first, then copies the
 * profile fields through saveUserInfo. The class also holds an in-memory contact map, shows toasts
 * on the main thread from any thread, reads the last known location and returns package info.
 */
package com.evvotix.lvkebangapp.framework;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.evvotix.lvkebangapp.model.City;
import com.evvotix.lvkebangapp.model.User;
import com.evvotix.lvkebangapp.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 全局应用程序类：登录状态和个人资料保存在SharedPreferences中，重启后仍在
 */
public class AppContext extends Application {

    private static final String PREF_NAME = "app_config";
    private static final String KEY_LOGIN_UID = "login_uid";
    private static final String KEY_IS_LOGIN = "is_login";
    private static final String KEY_NICK_NAME = "nick_name";
    private static final String KEY_AVATAR = "user_avatar";
    private static final String KEY_DESC = "user_desc";
    private static final String KEY_INDUSTRY_NAME = "industry_name";
    private static final String KEY_CITY_NAME = "city_name";
    private static final String KEY_CITY_ID = "city_id";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_EMOB_PWD = "emob_pwd";
    private static final String KEY_APP_ID = "app_unique_id";

    /**
     * Set in onCreate; every static helper dereferences it, so calling them before the Application
     * is created throws NullPointerException.
     */
    private static AppContext instance;

    // 聊天联系人列表（内存中），以username为键
    private Map<String, com.evvotix.lvkebangapp.domain.User> contactList =
            new HashMap<String, com.evvotix.lvkebangapp.domain.User>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static AppContext instance() {
        return instance;
    }

    private static SharedPreferences prefs() {
        // Looks the preferences up on each call; MODE_PRIVATE limits the file to this app.
        return instance.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private static String get(String key) {
        // Unset keys return "" rather than null. A key removed by storing null also reads back as
        // "".
        return prefs().getString(key, "");
    }

    private static void set(String key, String value) {
        // apply updates the in-memory preferences at once and writes to disk asynchronously, so a
        // get right after sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    /**
     * 当前登录用户的id，未登录时为""
     */
    public static String getLoginUid() {
        return get(KEY_LOGIN_UID);
    }

    public boolean isLogin() {
        // Kept as a boolean apart from the uid; in this class only saveLoginInfo sets it, always
        // to true.
        return prefs().getBoolean(KEY_IS_LOGIN, false);
    }

    /**
     * 保存登录结果：用户id、个人资料，并标记为已登录
     */
    public void saveLoginInfo(User user) {
        // uid, chat password and flag go through one editor and land together, before the profile
        // fields, which are written by separate apply calls.
        prefs().edit().putString(KEY_LOGIN_UID, user.getUserId()).putString(KEY_EMOB_PWD, user.getEmobPwd()).putBoolean(KEY_IS_LOGIN, true).apply();
        saveUserInfo(user);
    }

    /**
     * 更新保存的个人资料；user为null时不变
     */
    public static void saveUserInfo(User user) {
        if (user == null) {
            return;
        }
        // Falls back to contactName when nickName is empty; for example nickName "" and
        // contactName "abc" stores "abc".
        setNickName(StringUtils.isNotEmpty(user.getNickName()) ? user.getNickName() : user.getContactName());
        // Same fallback for the picture: image first, avatar when image is empty.
        setUserAvatar(StringUtils.isNotEmpty(user.getImage()) ? user.getImage() : user.getAvatar());
        // Each setter is its own apply. Passing null to putString removes the key, so a null trade
        // or area name later reads as "".
        setUserDesc(user.getSingleDescription());
        setIndustryName(user.getTrade());
        setUserCityName(user.getAreaName());
    }

    /** 聊天账户的密码，登录时由服务器给出 */
    public static String getEmobPwd() {
        return get(KEY_EMOB_PWD);
    }

    public static String getNickName() {
        return get(KEY_NICK_NAME);
    }

    public static void setNickName(String nickName) {
        set(KEY_NICK_NAME, nickName);
    }

    public static String getUserAvatar() {
        return get(KEY_AVATAR);
    }

    public static void setUserAvatar(String avatar) {
        set(KEY_AVATAR, avatar);
    }

    public static String getUserDesc() {
        return get(KEY_DESC);
    }

    public static void setUserDesc(String desc) {
        set(KEY_DESC, desc);
    }

    public static String getIndustryName() {
        return get(KEY_INDUSTRY_NAME);
    }

    public static void setIndustryName(String industryName) {
        set(KEY_INDUSTRY_NAME, industryName);
    }

    public static String getUserCityName() {
        return get(KEY_CITY_NAME);
    }

    public static void setUserCityName(String cityName) {
        set(KEY_CITY_NAME, cityName);
    }

    /**
     * Only a setter exists in this class; nothing here reads KEY_CITY_ID back.
     */
    public static void setUserCityId(String cityId) {
        set(KEY_CITY_ID, cityId);
    }

    /**
     * 聊天登录名
     */
    public void setUserName(String userName) {
        set(KEY_USER_NAME, userName);
    }

    public String getUserName() {
        return get(KEY_USER_NAME);
    }

    public Map<String, com.evvotix.lvkebangapp.domain.User> getContactList() {
        // Returns the live map itself, so changes made by a caller show up here.
        return contactList;
    }

    public void setContactList(Map<String, com.evvotix.lvkebangapp.domain.User> contactList) {
        this.contactList = contactList;
    }

    /**
     * 是否所有私聊消息都提醒；没有设置项，所以总是提醒
     */
    public static boolean shouldPrivateAll() {
        return true;
    }

    public static void showToast(int resId) {
        // getString resolves the resource through the Application, so the static instance must
        // already be set.
        toast(instance.getString(resId), Toast.LENGTH_LONG);
    }

    public static void showToast(String message) {
        toast(message, Toast.LENGTH_LONG);
    }

    public static void showToastShort(int resId) {
        toast(instance.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showToastShort(String message) {
        toast(message, Toast.LENGTH_SHORT);
    }

    // 在主线程显示
    private static void toast(final String message, final int duration) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(instance, message, duration).show();
            }
        };
        // A Toast must be shown from the main looper. On the main thread it is shown at once; from
        // any other thread it is posted to the main looper and shown later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    private LocationManager locationManager() {
        return (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean isProviderEnabled() {
        LocationManager lm = locationManager();
        // True when either provider is switched on; location permission is not checked here.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * 最近一次定位的经纬度
     *
     * @throws AppException 没有定位结果或没有定位权限
     */
    public City getLocation() throws AppException {
        LocationManager lm = locationManager();
        Location location;
        try {
            // The cached GPS fix takes priority; the network provider is asked only when GPS has
            // none.
            location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            // Without location permission getLastKnownLocation throws SecurityException; it is
            // wrapped so callers handle one checked AppException.
            throw new AppException(e);
        }
        if (location == null) {
            throw new AppException("no location");
        }
        // Only the coordinates are filled, as decimal strings (116.4 becomes "116.4"); areaId and
        // areaName stay null.
        City city = new City();
        city.setLng(String.valueOf(location.getLongitude()));
        city.setLat(String.valueOf(location.getLatitude()));
        return city;
    }

    public PackageInfo getPackageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty PackageInfo instead of null, so versionName is null and versionCode
            // is 0 on this path.
            return new PackageInfo();
        }
    }

    /**
     * 客户端唯一标识，首次使用时生成并保存
     */
    public String getAppId() {
        String id = get(KEY_APP_ID);
        // An empty or missing id makes a random UUID, stored so that later calls return the same
        // value until app data is cleared.
        if (StringUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            set(KEY_APP_ID, id);
        }
        return id;
    }
}
