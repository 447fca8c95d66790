/*
 * Group requests: listing, finding, searching, creating groups and approving join requests. Each
 * method builds RequestParams and sends them through ApiHttpClient as a GET or a POST, depending
 * on the endpoint. Three methods share app/group/list and differ only in the parameters they send.
 * Creation sends an avatar file part and passes an extra 30000 argument to the post. Approval is
 * the call NoticeGroupAdapter makes when a join request is accepted.
 */
package com.evvotix.lvkebangapp.api;

import com.evvotix.lvkebangapp.base.BaseApi;
import com.evvotix.lvkebangapp.framework.AppContext;
import com.evvotix.lvkebangapp.model.GroupList;
import com.evvotix.lvkebangapp.utils.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

public class GroupApi extends BaseApi {

    // 获取社群
    public static void getGroupList(int catalog, int page,
                                    AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("catalog", catalog);
        params.put("pageIndex", page);
        // DEF_PAGE_SIZE is inherited from BaseApi, and this is the only list call here that sends
        // a page size.
        params.put("pageSize", DEF_PAGE_SIZE);
        params.put("dataType", "json");
        params.put("userName", "111");
        params.put("pwd", "222");
        ApiHttpClient.get("app/group/list", params, handler);
    }

    /**
     * 用户的社群列表
     * @param userId
     * @param handler
     */

    public static void getGroups(String userId, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // The user id comes from the caller, whereas getMyGroupList sends the logged-in uid to the
        // same path.
        params.put("userId", userId);
        ApiHttpClient.get("app/group/list", params, handler);
    }

    /**发现社群列表
     * @param catalog 分类
     * @param page
     * @param handler
     */
    public static void getFindGroupList(int catalog, int page, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // The recommend catalog sends recommend=1 and no trade. Any other catalog value is sent as
        // the trade id.
        if(catalog == GroupList.CATALOG_RECOMMEND) {
            params.put("recommend", 1);
        }else {
            params.put("trade", catalog);
        }
        params.put("userId", AppContext.getLoginUid());
        // Page 0 is sent as 1, so a zero-based first page and page 1 fetch the same data. For
        // example, 0 becomes 1 and 2 stays 2.
        params.put("page", page == 0 ? 1 : page);
        ApiHttpClient.get("app/group/list-find", params, handler);
    }

    /**
     * 我的社群列表
     * @param handler
     */
    public static void getMyGroupList(AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("userId", AppContext.getLoginUid());
        ApiHttpClient.get("app/group/list", params, handler);
    }

    /**
     * 创建社群  接口地址/app/group/new 可携带文件
     * @param groupName   String 社群名称
     * @param groupDesc  String 社群描述（未使用）
     * @param industry   String  社群所属行业
     * @param creater   Integer 创建人ID
     * @param imageScopPath  File 头像
     *  @param isApply  String 是否启动申请加入功能
     *
     */
    public static void creatGroup(String groupName, String groupDesc,String industry,int creater,
                                  String imageScopPath,String isApply, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("groupName", groupName);
        // The groupDesc argument is ignored and a single space is sent in its place.
        params.put("groupDesc", " ");  //群描述固定传空格
        params.put("trade", industry);
        // The creator id is sent as its decimal string, for example 42 becomes "42".
        params.put("creater", creater+"");
        if(StringUtils.isNotEmpty(imageScopPath)){
            try {
                params.put("avatar", new File(imageScopPath),"image/*");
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
        params.put("isApply", isApply);
        // Unlike the other calls in this class, this post passes an extra 30000 argument to the
        // ApiHttpClient.post overload.
        ApiHttpClient.post("app/group/new", params, handler,30000);
    }

    /**
     * 审核通过进群 接口地址/app/group/pass
     * @param groupId   Integer 社群id
     * @param userId    Integer 申请人ID
     * @param reason    String 审核理由
     */
    public static void passGroup(int groupId, int userId, String reason,AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("groupId", groupId);
        params.put("reason", reason);
        params.put("userId", userId);
        // This is sent as a GET with groupId, reason and userId as query parameters.
        ApiHttpClient.get("app/group/pass", params, handler);
    }

    /**根据关键字搜索社群**/
    public static void getSearchGroup(String name,int page, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // The keyword is sent unchanged and the page is not adjusted.
        params.put("name", name);
        params.put("page", page);
        ApiHttpClient.post("app/group/list-name", params, handler);
    }
}
