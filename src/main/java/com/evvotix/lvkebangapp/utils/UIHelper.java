/*
 * Starts screens and prepares detail HTML. The find and list pages, and the group comment and
 * topic pages, go through complexIntent, which targets ComplexActivity with a ComplexPage value
 * and an optional args bundle. Detail pages go through showDetail, which targets DetailContent
 * with a display type and an id stored under a key the caller chooses. The remaining screens are
 * started by class, with or without extras. The HTML helpers work together: clearFontSize and
 * setHtmlContentSupportImagePreview rewrite the body, and appendStyle wraps it in a page whose
 * script calls the object named JS_IMAGE_LISTENER when an image is clicked.
 */
package com.evvotix.lvkebangapp.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evvotix.lvkebangapp.model.ComplexPage;
import com.evvotix.lvkebangapp.model.User;
import com.evvotix.lvkebangapp.ui.Chat.ChatActivity;
import com.evvotix.lvkebangapp.ui.Login;
import com.evvotix.lvkebangapp.ui.comment.fragment.CommentJianJieFragment;
import com.evvotix.lvkebangapp.ui.common.ComplexActivity;
import com.evvotix.lvkebangapp.ui.detail.DetailContent;
import com.evvotix.lvkebangapp.ui.group.CreatGroupActivity;
import com.evvotix.lvkebangapp.ui.group.GroupDetailActivity;
import com.evvotix.lvkebangapp.ui.huati.group.GroupHuaTiFragment;
import com.evvotix.lvkebangapp.ui.my.AccountCity;
import com.evvotix.lvkebangapp.ui.my.AccountData;
import com.evvotix.lvkebangapp.ui.my.AccountDesc;
import com.evvotix.lvkebangapp.ui.my.AccountInfo;
import com.evvotix.lvkebangapp.ui.my.AccountNickName;
import com.evvotix.lvkebangapp.ui.my.NoticeGroupActivity;
import com.evvotix.lvkebangapp.ui.ta.TaMainActivity;

/**
 * 界面跳转与页面内容辅助
 */
public class UIHelper {

    /** 登录成功广播，extra "user" 为登录用户 */
    public static final String INTENT_ACTION_NOTICE = "com.evvotix.lvkebangapp.action.NOTICE_LOGIN";

    /** 详情页 WebView 中图片点击回调的 JS 接口名（对象实现 OnWebViewImageListener.onImageClick） */
    public static final String JS_IMAGE_LISTENER = "mWebViewImageListener";

    public static void showActivityByClass(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    public static void showLogin(Context context) {
        showActivityByClass(context, Login.class);
    }

    /**
     * The intent carries only the action and no component, so every receiver registered for
     * INTENT_ACTION_NOTICE gets it, with the user under the "user" extra.
     */
    public static void sendNoticeBroadcast(Context context, User user) {
        Intent intent = new Intent(INTENT_ACTION_NOTICE);
        intent.putExtra("user", user);
        context.sendBroadcast(intent);
    }

    /**
     * Shared builder. The page travels as page.getValue(). BUNDLE_KEY_ARGS is set only when args
     * is non-null, so receivers must handle the case where that extra is absent.
     */
    private static Intent complexIntent(Context context, ComplexPage page, Bundle args) {
        Intent intent = new Intent(context, ComplexActivity.class);
        intent.putExtra(ComplexActivity.BUNDLE_KEY_PAGE, page.getValue());
        if (args != null) {
            intent.putExtra(ComplexActivity.BUNDLE_KEY_ARGS, args);
        }
        return intent;
    }

    private static void showComplex(Context context, ComplexPage page, Bundle args) {
        context.startActivity(complexIntent(context, page, args));
    }

    public static void showFindPeople(Context context) {
        showComplex(context, ComplexPage.FIND_PEOPLE, null);
    }

    public static void showFindGroup(Context context) {
        showComplex(context, ComplexPage.FIND_GROUP, null);
    }

    public static void showFindHuaTi(Context context) {
        showComplex(context, ComplexPage.FIND_HUATI, null);
    }

    public static void showFindWenDa(Context context) {
        showComplex(context, ComplexPage.FIND_WENDA, null);
    }

    public static void showFindJianJie(Context context) {
        showComplex(context, ComplexPage.FIND_JIANJIE, null);
    }

    public static void showMyAttention(Context context) {
        showComplex(context, ComplexPage.MY_ATTETION, null);
    }

    public static void showMyFans(Context context) {
        showComplex(context, ComplexPage.MY_FANS, null);
    }

    public static void showContacts(Context context) {
        showComplex(context, ComplexPage.CONTACTS, null);
    }

    /**
     * The group id and the admin flag are put as top-level intent extras, not inside the args
     * bundle, so the receiving page has to read them from the intent itself.
     */
    public static void showGroupMembers(Context context, String groupId, String isAdmin) {
        Intent intent = complexIntent(context, ComplexPage.GROUP_MEMBERS, null);
        intent.putExtra("groupId", groupId);
        intent.putExtra("isAdmin", isAdmin);
        context.startActivity(intent);
    }

    /**
     * The long id goes into the args bundle under CommentJianJieFragment.BUNDLE_KEY_ID.
     */
    public static void showCommmentJianJie(Context context, long blogId) {
        Bundle args = new Bundle();
        args.putLong(CommentJianJieFragment.BUNDLE_KEY_ID, blogId);
        showComplex(context, ComplexPage.COMMENT_JIANJIE, args);
    }

    /**
     * The string group id goes into the args bundle under GroupHuaTiFragment.BUNDLE_KEY_ID, and
     * that bundle is sent as the BUNDLE_KEY_ARGS extra.
     */
    public static void showGroupHuaTi(Context context, String groupId) {
        Bundle args = new Bundle();
        args.putString(GroupHuaTiFragment.BUNDLE_KEY_ID, groupId);
        showComplex(context, ComplexPage.GROUP_HUATI, args);
    }

    /**
     * The id is stored as a long under idKey. The three callers below pair DISPLAY_BLOG with
     * "blog_id", DISPLAY_WENDA with "wenda_id" and DISPLAY_HUATI with "huati_id". DetailTest
     * builds its intents with the same pairs.
     */
    private static void showDetail(Context context, int displayType, String idKey, long id) {
        Intent intent = new Intent(context, DetailContent.class);
        intent.putExtra(DetailContent.BUNDLE_KEY_DISPLAY_TYPE, displayType);
        intent.putExtra(idKey, id);
        context.startActivity(intent);
    }

    public static void showJianJieDetail(Context context, long blogId) {
        showDetail(context, DetailContent.DISPLAY_BLOG, "blog_id", blogId);
    }

    public static void showWenDaDetail(Context context, long questionId) {
        showDetail(context, DetailContent.DISPLAY_WENDA, "wenda_id", questionId);
    }

    public static void showHuaTiDetail(Context context, long topicId) {
        showDetail(context, DetailContent.DISPLAY_HUATI, "huati_id", topicId);
    }

    /**
     * Group and user screens take string ids, unlike the long ids used for detail screens.
     * MyURLSpan converts its parsed long id with String.valueOf before calling these methods.
     */
    public static void showGroupDetail(Context context, String groupId) {
        Intent intent = new Intent(context, GroupDetailActivity.class);
        intent.putExtra(GroupDetailActivity.GROUP_ID, groupId);
        context.startActivity(intent);
    }

    public static void showTa(Context context, String userId) {
        Intent intent = new Intent(context, TaMainActivity.class);
        intent.putExtra(TaMainActivity.USER_ID, userId);
        context.startActivity(intent);
    }

    /** 单聊：chatType 1，userId 为对方用户 id */
    public static void showChatUI(Context context, String userId, String contactName) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("chatType", 1);
        intent.putExtra("userId", userId);
        intent.putExtra("contactName", contactName);
        context.startActivity(intent);
    }

    public static void showNoticeGroup(Context context) {
        showActivityByClass(context, NoticeGroupActivity.class);
    }

    public static void showCreatGroup(Context context) {
        showActivityByClass(context, CreatGroupActivity.class);
    }

    public static void showMyData(Context context) {
        showActivityByClass(context, AccountData.class);
    }

    public static void showSetting(Context context) {
        showActivityByClass(context, AccountInfo.class);
    }

    public static void showAccountNickName(Context context) {
        showActivityByClass(context, AccountNickName.class);
    }

    public static void showAccountDesc(Context context) {
        showActivityByClass(context, AccountDesc.class);
    }

    public static void showAccountCity(Context context) {
        showActivityByClass(context, AccountCity.class);
    }

    /**
     * Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example, 10
     * dp at density 2.625 is 26.25 + 0.5 = 26.75, which casts to 26. 3 dp at density 1.5 is 4.5 +
     * 0.5 = 5.0, which casts to 5.
     */
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 去掉正文中的字号样式，由页面统一字号 */
    public static String clearFontSize(String html) {
        // Case-insensitive. Each font-size declaration is removed up to its semicolon, or up to a
        // quote when it is the last declaration in a style attribute. For example,
        // style="color:red;font-size:14px" becomes style="color:red;". The body text returned by
        // this method is typically what appendStyle wraps in the page's own 16px rule.
        return html.replaceAll("(?i)font-size\\s*:[^;\"']*;?", "");
    }

    /** 把正文包成完整页面：样式，以及 getAllImgSrc / 图片点击预览脚本 */
    public static String appendStyle(String body) {
        // showImagePreview checks that window has the listener object before calling onImageClick,
        // so a page loaded without that object ignores image clicks. getAllImgSrc collects every
        // quoted src value from img tags in an HTML string.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"/>"
                + "<style>body{font-size:16px;line-height:1.6;color:#333;word-wrap:break-word}"
                + "img{max-width:100%;height:auto}</style>"
                + "<script type=\"text/javascript\">"
                + "function getAllImgSrc(html){var re=/[<]img[^>]+src=[\"']([^\"']+)[\"']/ig,a=[],m;"
                + "while((m=re.exec(html))!=null)a.push(m[1]);return a;}"
                + "function showImagePreview(src){if(window." + JS_IMAGE_LISTENER + ")"
                + JS_IMAGE_LISTENER + ".onImageClick(src);}"
                + "</script></head><body>" + body + "</body></html>";
    }

    /** 图片点击时调用 showImagePreview，进而回调 JS 接口 JS_IMAGE_LISTENER */
    public static String setHtmlContentSupportImagePreview(String body) {
        // Adds the onclick handler to every opening img tag, ignoring case. The \b stops tags such
        // as <imgx> from matching. The handler only works once the body is wrapped by appendStyle,
        // which defines showImagePreview.
        return body.replaceAll("(?i)<img\\b", "<img onclick=\"showImagePreview(this.src)\"");
    }
}
