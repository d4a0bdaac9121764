package com.ch999.user.model;

/** A suggestion, sent as the JSON body of clientComments/giveOpinion. */
public class SuggestSubmitInfoBean {
    private String content;
    private String contact;

    public void setContent(String content) {
        this.content = content;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }
}
