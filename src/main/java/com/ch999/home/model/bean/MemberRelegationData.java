package com.ch999.home.model.bean;

/** The member-level notice: the user's level went up or down. */
public class MemberRelegationData {
    public String title;
    public String content;
    public String link;
}
