/*
 * List item for one reply: who replied, the reply text and when. parse takes the same path as
 * City.parse, passing bytes through FileUtils.readBytes into JsonUtil.jsonToObject with
 * Comment.class.
 */
package com.evvotix.lvkebangapp.model;

import com.evvotix.lvkebangapp.utils.FileUtils;
import com.evvotix.lvkebangapp.utils.JsonUtil;

/**
 * 回复实体类（简介、问答、话题的回复列表项）；回复接口只返回状态信封
 */
public class Comment extends BasePo {

    private String userId;
    private String userName;
    private String avatar;
    private String replyContent;
    /**
     * Boxed Long, so it is null when absent; unboxing a null value throws NullPointerException.
     */
    private Long addTime;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public Long getAddTime() {
        return addTime;
    }

    public static Comment parse(byte[] bs) {
        return (Comment) JsonUtil.jsonToObject(FileUtils.readBytes(bs), Comment.class);
    }
}
