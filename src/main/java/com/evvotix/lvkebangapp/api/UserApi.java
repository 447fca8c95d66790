/*
 * Account and profile requests: password and third-party login, registration with a
 * verification-code step, password reset, profile edits, follow lists and user discovery. Methods
 * that act on the current user take its id from AppContext.getLoginUid(), while login and
 * registration take identity from their arguments. Each method only builds RequestParams and sends
 * them through ApiHttpClient, and the result reaches the caller's handler.
 */
package com.evvotix.lvkebangapp.api;

import com.evvotix.lvkebangapp.framework.AppContext;
import com.evvotix.lvkebangapp.model.UserList;
import com.evvotix.lvkebangapp.utils.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;

public class UserApi {


    /**
     * 登录
     * @param username 用户名
     * @param password 用户密码
     */
    public static void login(String username, String password,AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // The credentials are sent under userName and pwd as given by the caller.
        params.put("userName", username);
        params.put("pwd", password);
        ApiHttpClient.post("app/login", params, handler);
    }

    /**第三方登录
     *
     * @param socialId
     * @param mediaType
     * @param handler
     */
    public static void loginAuthorize( String mediaType,String socialId, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("openId", socialId);
        params.put("idType", mediaType);
        ApiHttpClient.post("app/login/social", params, handler);
    }

    /**第三方注册
     *
     * @param socialId
     * @param mediaType
     * @param handler
     */
    public static void registerAuthorize(String mediaType, String socialId, Map<String,String> result, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("openId", socialId);
        params.put("idType", mediaType);
        // With a null result map only openId and idType are sent. Otherwise nickname and gender
        // are copied only when present, and headimgurl is put under avatar in every case.
        if(result != null) {
            if (result.get("nickname") != null)
                params.put("nickName", result.get("nickname"));
            if (result.get("gender") != null)
                params.put("gender", "0".equals(result.get("gender")) ? "1" : "0");
            params.put("avatar", result.get("headimgurl"));
        }
        ApiHttpClient.post("app/reg/social", params, handler);
    }

    /** 获取注册验证码
     * @param tel
     */


    public static void registerTel(String tel, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // The phone number goes under mobile here, but under phone in registerInfo and
        // resetPassword.
        params.put("mobile", tel);
        ApiHttpClient.post("app/reg/verify", params, handler);
    }

    /** 用户注册
     * @param tel  String 手机号
     * @param contactName String 昵称/联系人
     * @param passWd String 密码
     * @param uVerify  验证码
     * @param industryId  String 行业
     */
    public static void registerInfo(String tel, String contactName,
                                    String passWd, String uVerify, String industryId,String avatar, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // The argument names map to different keys: tel to phone, passWd to password, uVerify to
        // validate, industryId to trade, and contactName to nickName.
        params.put("phone", tel);
        params.put("avatar", avatar);
        params.put("password", passWd);
        params.put("validate", uVerify);
        params.put("trade",industryId);
        params.put("nickName", contactName);
        ApiHttpClient.post("app/reg", params, handler);
    }

    /** 找回用户名
     * @param account
     */
    public static void forgetUserName(String account, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // A single account string is sent, and the server decides what it matches.
        params.put("account", account);
        ApiHttpClient.post("app/recover", params, handler);
    }

    /** 重新设置密码 接口地址/app/password/reset
     * @param tel String 手机号
     * @param passWd String 密码
     * @param validate String 验证码
     */
    public static void resetPassword(String tel, String passWd, String validate,AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("phone", tel);
        params.put("password", passWd);
        // The code is sent under validate, the same key registerInfo uses.
        params.put("validate", validate);
        ApiHttpClient.post("app/password/reset", params, handler);
    }

    /**保存当前用户头像 接口地址/app/center/useravatar File 头像
     * @param userAvatarPath
     */
    public static void userAvatar(String userAvatarPath,AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("userId", AppContext.getLoginUid());
        if(StringUtils.isNotEmpty(userAvatarPath)){
            try {
                params.put("avatar", new File(userAvatarPath),"image/*");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }else {
            try {
                params.put("avatar", new File(""),"image/*");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        ApiHttpClient.post("app/center/useravatar", params, handler);
    }

    /**修改用户行业
     *
     * @param industry
     */
    public static void userIndustry(String industry, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // The key here is the lowercase industryid, while registration sends the industry under
        // trade.
        params.put("industryid", industry);
        params.put("userId", AppContext.getLoginUid());
        ApiHttpClient.post("app/center/setindustry", params, handler);
    }

    /**修改用户昵称
     *
     * @param nickName
     */
    public static void userNickName(String nickName, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // The nickname is sent under userNick, not nickName as registration uses.
        params.put("userNick", nickName);
        params.put("userId", AppContext.getLoginUid());
        ApiHttpClient.post("app/center/usernick", params, handler);
    }


    /** 修改用户描述，一句话简介
     *
     * @param desc
     */
    public static void userDesc(String desc, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // The one-line profile text is sent under desc.
        params.put("desc", desc);
        params.put("userId", AppContext.getLoginUid());
        ApiHttpClient.post("app/center/setdesc", params, handler);
    }

    /** 获取我的通讯录联系人
     *
     * @param handler
     */
    public static void myContactUsers(AsyncHttpResponseHandler handler){
        RequestParams params = new RequestParams();
        params.put("userId", AppContext.getLoginUid());
        // This returns all contacts without a page, unlike the paginated me and fans calls below.
        ApiHttpClient.post("app/attention/me-all", params, handler);
    }

    /**我的关注
     *
     * @param page
     * @param handler
     */
    public static void myAttentionUsers(int page, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("userId", AppContext.getLoginUid());
        params.put("page", page);
        ApiHttpClient.post("app/attention/me", params, handler);
    }


    /** 我的粉丝
     *
     * @param page
     * @param handler
     */
    public static void myFansUsers(int page, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("userId", AppContext.getLoginUid());
        params.put("page", page);
        ApiHttpClient.post("app/attention/fans", params, handler);
    }


    /** 获取当前用户信息
     *
     * @param handler
     */
    public static void userInfo(AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("userId", AppContext.getLoginUid());
        ApiHttpClient.post("app/center/user", params, handler);
    }

    /**发现用户列表
     * @param catalog 分类
     * @param page
     * @param handler
     */
    public static void getFindUserList(int catalog, int page, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // The recommend catalog sends recommend=1. Any other catalog value is sent as the trade
        // id.
        if(catalog == UserList.CATALOG_RECOMMEND) {
            params.put("recommend", 1);
        }else {
            params.put("trade", catalog);
        }
        params.put("page", page);
        params.put("userId", AppContext.getLoginUid());
        ApiHttpClient.get("app/center/find", params, handler);
    }

    /**根据关键字搜索用户**/
    public static void getSearchUser(String name,int page, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // This search sends no user id, and the keyword and page are passed through unchanged.
        params.put("name", name);
        params.put("page", page);
        ApiHttpClient.post("app/center/find-name", params, handler);
    }
}
