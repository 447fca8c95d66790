/*
 * Recognizes links to the app's own site and maps them to a Urls object with an object type and
 * numeric ID. parseURL adds a scheme via formatURL, checks the host, picks the type from the first
 * matching path prefix and extracts the ID with parseObjId.
 */
package com.evvotix.lvkebangapp.utils;

import com.evvotix.lvkebangapp.model.Urls;

import java.io.Serializable;
import java.net.URL;

/**
 * URL工具类
 *
 */
public class URLsUtils implements Serializable {

    /**
     * 检查当前URL是否为本应用可以识别的URL,并封装解析对象
     *
     * @param url URL
     * @return
     */
    public static final Urls parseURL(final String url) {
        if (StringUtils.isEmpty(url)) return null;
        final String newURL = formatURL(url);
        URL host = null;
        try {
            host = new URL(newURL);
            // Both the host and the full string must mention the site, so a link without www, like
            // appsite.example/people/7, returns null.
            if (host.getHost().contains("appsite.example") && newURL.contains("www.appsite.example")) {
                Urls urls = new Urls();
                int objId = 0;
                if (newURL.contains("www.appsite.example/people/")) { //解析个人主页地址
                    objId = parseObjId(newURL, "www.appsite.example/people/");
                    urls.setObjType(Urls.URL_OBJ_TYPE_USER);
                } else if (newURL.contains("www.appsite.example/jianjie/")) {//解析活动页面
                    objId = parseObjId(newURL, "www.appsite.example/jianjie/");
                    urls.setObjType(Urls.URL_OBJ_TYPE_JIANJIE);
                }  else if (newURL.contains("www.appsite.example/wenda/")) {//解析问答页面
                    objId = parseObjId(newURL, "www.appsite.example/wenda/");
                    urls.setObjType(Urls.URL_OBJ_TYPE_WENDA);
                } else if (newURL.contains("www.appsite.example/huati/")) {//解析话题
                    objId = parseObjId(newURL, "www.appsite.example/huati/");
                    urls.setObjType(Urls.URL_OBJ_TYPE_HUATI);
                } else if (newURL.contains("www.appsite.example/qunzu/")) {//解析群组页面
                    objId = parseObjId(newURL, "www.appsite.example/qunzu/");
                    urls.setObjType(Urls.URL_OBJ_TYPE_GROUP);
                }
                // When no prefix matches, a Urls is still returned, with ID 0 and no type set.
                urls.setObjId(objId);
                return urls;
            }

        } catch (Exception e) {
            // A malformed string rejected by the URL constructor lands here and yields null.
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * 格式化url,补全http等
     *
     * @param url URL
     * @return
     */
    private static final String formatURL(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        return url;
    }

    /**
     * 从URL字符串中解析对象ID
     *
     * @param url  URL字符串
     * @param type 识别标识
     * @return int id
     */
    private static final int parseObjId(String url, String type) {
        int objId = 0;
        String newURL = "";
        int start = url.indexOf(type) + type.length();
        newURL = url.substring(start);
        if (newURL.contains("/")) {
            String[] strs = newURL.split("/");
            newURL = strs[0];
        } else if (newURL.contains(".html")) {
            String[] strs = newURL.split(".html");
            newURL = strs[0];
        }
        if (StringUtils.isNotEmpty(newURL)) {
            objId = StringUtils.toInt(newURL);
        }
        return objId;
    }
}
