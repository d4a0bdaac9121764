/*
 * Carries one share request: the constructor fixes content and type, which have no setters, while
 * title, url, copyURl, smscontent and imagerUrl are added by setters and stay null until set.
 * Being Serializable, it can travel in an Intent extra or a Bundle to the share screen.
 */
package com.ch999.jiujibase.data;

import java.io.Serializable;

/** What the share screen shares: text, title, link, texts to copy or send by SMS, and an image. */
public class ShareData implements Serializable {
    private String content;
    /**
     * type is an int with no meaning defined in this class; it cannot change after construction.
     */
    private int type;
    private String title;
    private String url;
    private String copyURl;
    private String smscontent;
    private String imagerUrl;

    public ShareData(String content, int type) {
        this.content = content;
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCopyURl() {
        return copyURl;
    }

    public void setCopyURl(String copyURl) {
        this.copyURl = copyURl;
    }

    public String getSmscontent() {
        return smscontent;
    }

    public void setSmscontent(String smscontent) {
        this.smscontent = smscontent;
    }

    public String getImagerUrl() {
        return imagerUrl;
    }

    public void setImagerUrl(String imagerUrl) {
        this.imagerUrl = imagerUrl;
    }
}
