package com.ch999.jiujibase.data;

import android.text.TextUtils;

/** What giving a number card lets the user share (numberCard/give/v2). */
public class ShareInfo {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** An answer without a link has nothing to share. */
    public boolean isDataNotEmpty() {
        return !TextUtils.isEmpty(url);
    }
}
