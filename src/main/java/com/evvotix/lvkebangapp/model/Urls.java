/*
 * Collects the constants the app uses to reach its server: HTTP method names, separators, object
 * type codes, host and domain strings, relative API paths, and web page prefixes per object kind.
 * The relative paths carry no scheme or host, and API_URL carries one %s placeholder that
 * String.format fills with a single argument such as one of these paths. Several paths share a
 * value under different names, e.g. GROUP_LIST and my_grouplist, TA_MAIN and USER_INFO, GROUP_NEW
 * and creat_group, and CITY_FATHER and CITY_AREA, so editing one leaves its twin unchanged. Each
 * instance also carries an object type and id pair through plain accessors.
 */
package com.evvotix.lvkebangapp.model;

import java.io.Serializable;

/**
 * URL路径
 * 
 */
public class Urls implements Serializable {
	
	/*访问服务器的参数配置*/
	
	public static final String GET = "GET";// 以GET方式访问服务
	/**
	 * Kept upper case because HTTP method tokens are case-sensitive.
	 */
	public static final String POST = "POST";// 以POST方式访问服务
	/**
	 * PUT, GET and POST are the only method names defined here.
	 */
	public static final String PUT = "PUT";//以PUT方式访问服务
	
	/******************************分割符***************************************************************/
	public static final String URL_POINTHTML = ".html";
	/**
	 * The relative paths below contain their inner slashes but, apart from USER_FOLLOW and
	 * USER_UN_FOLLOW, no leading one.
	 */
	public static final String URL_SPLITTER = "/";//分隔符
	
	/******************************类型***************************************************************/
	public final static int URL_OBJ_TYPE_USER = 0;
	/**
	 * The type codes run 0 to 4 without gaps, and by name each has a matching URL_TYPE_* page
	 * prefix at the end of the class.
	 */
	public final static int URL_OBJ_TYPE_GROUP = 1;
	public final static int URL_OBJ_TYPE_HUATI = 2;
	public final static int URL_OBJ_TYPE_JIANJIE = 3;
	public final static int URL_OBJ_TYPE_WENDA = 4;
	
	
	/*******************************域名*************************************************************/
	public static final String HOST = "www.webhost.example:8081";								//服务器主机
	/**
	 * The domain constants hold no scheme or port, unlike HOST, which has the port, and API_URL,
	 * which has both.
	 */
	public static final String DOMAIN_URL = "webhost.example";											// 域名
	public static final String DOMAIN_WWW_URL = "www.webhost.example";									// 域名
	/**
	 * The single %s is filled by String.format with one argument; e.g. String.format(API_URL,
	 * TA_TOPIC) ends in /app/group/topic-my right after the port.
	 */
	public static final String API_URL = "https://www.webhost.example:8081/%s";					//API属性访问的主路径
	/**
	 * Images use plain http and no port, and this string has no %s or trailing slash, so it is not
	 * shaped like API_URL.
	 */
	public static final String API_URL_IMAGE_HOST = "http://www.webhost.example";					// 图片服务器
	
	
	/*****************************************数据路径**********************************************************/
	/**
	 * 获取用户信息路径
	 * */
	public static final String USER_INFO = "app/center/user";											//数据路径获取用户信息
	/**
	 * 获取话题
	 * */
	public static final String GROUP_HUATI = "app/group/topic-list";									//数据路径获取话题
	
	/**
	 * 获取用户创建和关注的群组
	 * */
	public static final String GROUP_LIST = "app/group/list";											//获取用户创建和关注的群组
	
	/**
	 * 获取用户主页信息
	 * */
	public static final String TA_MAIN = "app/center/user";												//为用户的Main界面提供消息数量
	
	
	/**
	 * 获取用户的话题列表
	 * */
	public static final String TA_TOPIC = "app/group/topic-my";											//为用户的话题界面提供Topic列表，获取用户TaTopicModel对象
	
	/**
	 * 获取用户的简介列表
	 * */
	public static final String TA_INSIGHT = "app/insight/my";											//为用户的简介界面提供简介列表
	
	/**
	 * 获取用户的问答列表
	 * */
	public static final String TA_QUESTION = "app/question/my";											//为用户的问答界面提供问答列表
	
	/**
	 * 获取用户的群组列表
	 * */
	public static final String TA_GROUP = "app/group/group-my";											//为用户的群组界面提供群组列表
	/**
	 * 创建新群组
	 * */
	public static final String GROUP_NEW = "app/group/new";												//创建一个新的群组
	
	/**
	 * 更新群组信息
	 * */
	public static final String GROUP_UPDATE = "app/group/update";										//更新一个现有群组的信息
	/**
	 * 加入的群组
	 * */
	public static final String GROUP_JOIN = "app/group/join";											//加入一个群组
	
	/**
	 * 群组添加新用户
	 * */
	public static final String GROUP_ADD_USERS = "app/group/add-users";									//群组添加新用户
	
	/**
	 * 群组删除用户
	 * */
	public static final String GROUP_DEL_USERS = "app/group/del-users";									//群组删除用户
	
	/**
	 * 通过id获取群组
	 * */
	public static final String GROUP_BY_ID = "app/group/groupbyid";										//通过id获取群组
	
	/**
	 * 话题回复列表
	 * */
	public static final String COMMENT_HUATI = "app/group/topic-reply-list";							//话题内容列表
	/**
	 * 简介回复列表
	 * */
	public static final String COMMENT_JIANJIE = "app/insight/replies";									//简介评论列表
	/**
	 * 问答回复列表
	 * */
	public static final String COMMENT_WENDA = "app/question/replies";									//问答评论列表
	
	/**
	 * 发表话题
	 * */
	public static final String CREAT_HUATI = "app/group/topic-new";										//创建新话题
	
	/**
	 * 我的群组列表
	 * */
	public static final String my_grouplist = "app/group/list";											//我创建的群组

	/**
	 * 创建新群组
	 * */
	public static final String creat_group = "app/group/new";											//创建新建群组
	
	/**
	 * 话题回复
	 * */
	public static final String REPLY_HUATI = "app/group/topic-reply";									//话题回复
	
	/**
	 * 简介回复
	 * */
	public static final String REPLY_JIANJIE = "app/insight/reply";										//简介回复
	
	/**
	 * 问答回复
	 * */
	public static final String REPLY_WENDA = "app/question/reply";										//问答回复
	
	/**
	 * 找圈子列表
	 * */
	public static final String FIND_GROUPLIST = "app/group/list-find";									//找圈子列表
	
	/**
	 * 找话题列表
	 * */
	public static final String FIND_HUATI = "app/group/topic-list-find";								//找话题列表
	
	/**
	 * 找简介列表
	 * */
	public static final String FIND_JIANJIE = "app/insight/list-find";									//找简介列表
	/**
	 * 找问答列表
	 * */
	public static final String FIND_WENDA = "app/question/list-find";									//找问答
	
	/**
	 * 动态的话题列表
	 * */
	public static final String DYNAMIC_HUATI = "app/group/topic-ats";									//动态话题列表
	
	/**
	 * 动态的简介列表
	 * */
	public static final String DYNAMIC_JIANJIE = "app/insight/dynamic";									//动态简介列表
	
	/**
	 * 动态的问答列表
	 * */
	public static final String DYNAMIC_WENDA = "app/question/dynamic";									//动态问答
	/**
	 * 话题详情
	 * */
	public static final String HUATI_DETAIL = "app/group/topic-info";									//话题详情
	
	/**
	 * 简介详情
	 * */
	public static final String JIANJIE_DETAIL = "app/insight/detail";									//简介详情
	
	/**
	 * 问答详情
	 * */
	public static final String WENDA_DETAIL = "app/question/detail";									//问题详情
	
	/**
	 * 查询一对多用户列表
	 * */
	public static final String USER_MYCONTACT = "app/attention/me-all";									//查询一对多用户列表
	/**
	 * 查询粉丝的列表数据
	 * */
	public static final String USER_FAN = "app/attention/fans";											//获取粉丝列表
	
	/**
	 * 查询我的关注列表
	 * */
	public static final String USER_MYATTENTION = "app/attention/me";									//查询我的关注
	
	/**
	 * 更新用户头像
	 * */
	public static final String USER_AVATAR = "app/center/useravatar";									//更新用户头像
	
	/**
	 * 更新用户昵称
	 * */
	public static final String USER_NICKNAME = "app/center/usernick";									//更新用户昵称
	
	/**
	 * 配置用户所属行业
	 * */
	public static final String USER_INDUSTRY = "app/center/setindustry";								//配置用户所属行业
	
	/**
	 * 更新用户功能介绍
	 * */
	public static final String USER_DESC = "app/center/setdesc";										//更新用户功能介绍
	
	/**
	 * 查找用户
	 * */
	public static final String FIND_USER = "app/center/find-name";										//搜索人
	
	/**
	 * 查找用户
	 * */
	public static final String FIND_PEOPLE = "app/center/find";										//发现人
	
	/**
	 * 查找群组
	 * */
	public static final String FIND_GROUP = "app/group/list-name";										//查找群组
	
	/**
	 * 群组加为私友
	 * */
	public static final String PASS_GROUP = "app/group/pass";
	
	
	/**
	 * 群组用户列表
	 * */
	public static final String GROUP_USERS = "app/group/users";											//群组用户列表
	
	/**
	 * 获取所有相同父节点的内容
	 * */
	public static final String CITY_FATHER = "app/center/arealist";											//获取所有相同父节点的内容
	
	/**
	 * 获取当前城市
	 * */
	public static final String CITY_AREA = "app/center/arealist";											//获取所有相同父节点的内容
	
	/**
	 * 获取用户当前城市的id
	 * */
	public static final String CITY_LOCATION = "app/lat";											//获取用户当前城市的id
	
	/**
	 * 设置用户当前城市
	 * */
	public static final String CITY_SETAREA = "app/center/setarea";											//设置用户当前城市
	
	/**
	 * 登录验证
	 * */
	public static final String LOGIN_VALIDATE = "app/login";											//登录验证，传递用户的帐号和密码，返回一个String
	
	/**
	 * The name ends in a bare underscore and the path sits under app/huati, unlike the other
	 * dynamic paths under app/group, app/insight and app/question.
	 */
	public static final String DYNAMIC_ = "app/huati/dynamic";											//显示用户动态发布的消息数量
	
	/**
	 * 第三方登录验证
	 * */
	public static final String LOGIN_AUTHORIZE_VALIDATE = "app/login/social";							//第三方登陆成功后的返回
	
	
	/**
	 * 请求注册手机号码
	 * */
	public static final String REGISTER_TEL = "app/reg/verify";											//发送手机号码，服务器短信返回验证码
	
	/**
	 * 请求注册具体信息
	 * */
	public static final String REGISTER_INFO = "app/reg";												//发送用户详细注册信息，返回用户的siteid
	
	/**
	 * 第三方数据回传
	 * */
	public static final String REGISTER_AUTHORIZE_VALIDATE = "app/reg/social";							//第三方注册信息回传
	
	
	/**
	 * 重置密码
	 * */
	public static final String FORGET_RECOVER = "app/recover";												//重置密码，发送手机号，返回1：可以解决；返回siteid，返回1在将验证码发送到用户手机中
	
	
	/**
	 * 重置密码
	 * */
	public static final String FORGET_REST_PASSWORD = "app/password/reset";								//重置密码，发送key，siteid，密码返回成功
	
	
	/**
	 * 版本更新*/
	public static final String UPDATE_URL = "app/version";												//获取版本更新
	/**
	 * 关注用户*/
	public static final String USER_FOLLOW = "/app/attention/new";										//关注用户
	/**
	 * 取消关注*/
	public static final String USER_UN_FOLLOW = "/app/attention/un";									//取消关注用户
	
	
	
	
	/**
	 * These prefixes are concatenated from DOMAIN_WWW_URL, so they carry no scheme and change with
	 * it. Each ends in a slash, so appending an id and URL_POINTHTML, e.g. 42 and .html, gives
	 * DOMAIN_WWW_URL + /qunzu/42.html.
	 */
	public static final String URL_TYPE_GROUP = DOMAIN_WWW_URL+"/qunzu/";							//群组网页访问名称
	public static final String URL_TYPE_HUATI = DOMAIN_WWW_URL+"/huati/";							//话题网页访问名称
	public static final String URL_TYPE_JIANJIE = DOMAIN_WWW_URL+"/jianjie/";						//简介网页访问名称
	public static final String URL_TYPE_WENDA = DOMAIN_WWW_URL+"/wenda/";							//问答网页访问名称
	/**
	 * The user prefix follows the same pattern, so adding an object kind means adding both a
	 * prefix here and a code among the URL_OBJ_TYPE_* values.
	 */
	public static final String URL_TYPE_USER = DOMAIN_WWW_URL+"/people/";							//用户网页访问名称
	
	
	
	/**
	 * objType is a plain int, so nothing restricts it to the URL_OBJ_TYPE_* codes. Its default 0
	 * equals URL_OBJ_TYPE_USER, so an unset instance reads as the user type.
	 */
	private int objType;
	/**
	 * objId defaults to 0 and is stored as given, negatives included.
	 */
	private int objId;
	

	public int getObjId() {
		return objId;
	}

	/**
	 * The setters store their argument without checks. Only these two instance fields take part in
	 * Java serialization, since static fields are never serialized.
	 */
	public void setObjId(int objId) {
		this.objId = objId;
	}

	public int getObjType() {
		return objType;
	}

	public void setObjType(int objType) {
		this.objType = objType;
	}
}
