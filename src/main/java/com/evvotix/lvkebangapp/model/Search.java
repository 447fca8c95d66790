/*
 * Search hit with setters only. id is a primitive int, so it defaults to 0 rather than null until
 * setId runs.
 */
package com.evvotix.lvkebangapp.model;

/**
 * 搜索结果项
 */
public class Search extends Entity {

    private int id;
    private String title;
    private String author;
    private String avatar;

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
