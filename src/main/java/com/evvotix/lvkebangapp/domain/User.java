/*
 * Plain holder for one chat contact. username names it; nick and avatar are the values UserDao
 * writes; header can be set but has no getter here.
 */
package com.evvotix.lvkebangapp.domain;

/**
 * 聊天联系人（与model.User不同）
 */
public class User {

    private String username;
    private String nick;
    // 首字母分组
    private String header;
    private String avatar;

    public User() {
    }

    /**
     * Only username is filled; nick, header and avatar stay null until their setters run.
     */
    public User(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
