/*
 * Holds the three strings of one chat participant; the no-argument constructor leaves all three
 * null.
 */
package com.ch999.imjiuji.realm.object;

/** A chat user or staff member (IM user name, nickname, avatar). */
public class IMUserInfo {
    private String username;
    private String nickname;
    private String avatar;

    public IMUserInfo() {
    }

    public IMUserInfo(String username, String nickname, String avatar) {
        this.username = username;
        this.nickname = nickname;
        this.avatar = avatar;
    }

    /**
     * createTextMessage reads only this value, as the sender or target of a message.
     */
    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
