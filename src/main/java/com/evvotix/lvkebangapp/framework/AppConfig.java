/*
 * Holds app-wide constants: keys for the sharing platforms, short platform tags, the app name, a
 * page size and a countdown length. The two storage paths are built once, when the class
 * initializes, from the external storage root and APP_NAME. They end in a separator, so a file
 * name can be appended directly, as in <root>/lvkebang/download/ followed by the file name.
 */
package com.evvotix.lvkebangapp.framework;

import android.os.Environment;

import java.io.File;

/**
 * 配置中心
 */
public class AppConfig {

    /**-----------------------分享接口的key-----------------------**/
    public final static String SINA_APP_KEY = "YOUR_SINA_APP_KEY";
    public final static String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
    public final static String WECHAT_APPID = "YOUR_WECHAT_APPID";
    public final static String WECHAT_SECRET = "YOUR_WECHAT_SECRET";

    public static final String APIKEY = "YOUR_API_KEY";

    /**
     * These tags are plain lowercase identifiers, separate from the keys above. Comparisons
     * against them must use the exact spelling.
     */
    public final static String WECHAT = "wechat";
    public final static String QQ = "qq";
    public final static String WEIBO = "weibo";
    public static final String GITHUB = "github";





    /****************************************App配置信息****************************************/

    /**
     * 项目名称
     */
    public final static String APP_NAME = "lvkebang";
    /**
     * 项目检测最新版本配置
     */
    public final static String KEY_CHECK_UPDATE = "KEY_CHECK_UPDATE";


    /**
     * APP默认保存文件路径
     */
    public final static String DEFAULT_SAVE_FILE_PATH = Environment
            .getExternalStorageDirectory() + File.separator + AppConfig.APP_NAME
            + File.separator + "download" + File.separator;


    /**
     * APP默认暂存文件路径
     */
    public final static String DEFAULT_TMP_FILE_PATH = Environment
            .getExternalStorageDirectory() + File.separator + AppConfig.APP_NAME
            + File.separator + "tmp" + File.separator;

    /**
     * 默认每页分页数
     */
    public final static int LIST_COUNT_PER_PAGE = 10;

    /**
     * 发送验证码的时间
     */
    public final static int TIME_SEND_PHONE = 60;

}
