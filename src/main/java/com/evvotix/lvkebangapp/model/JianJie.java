/*
 * Post record with an id, title, abstract, full body and author fields, plus BasePo's status
 * fields. It has only getters. blogId and addTime are boxed Longs, so they can be null, and
 * unboxing them then throws.
 */
package com.evvotix.lvkebangapp.model;

/**
 * 见解（简介）实体类
 */
public class JianJie extends BasePo {

    private Long blogId;
    private String blogTitle;
    private String blogAbstract;
    private String blogContent;
    // 作者的userId
    private String createBy;
    private String userName;
    private String avatar;
    private Long addTime;

    public Long getBlogId() {
        return blogId;
    }

    public String getBlogTitle() {
        return blogTitle;
    }

    public String getBlogAbstract() {
        return blogAbstract;
    }

    public String getBlogContent() {
        return blogContent;
    }

    public String getCreateBy() {
        return createBy;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public Long getAddTime() {
        return addTime;
    }
}
