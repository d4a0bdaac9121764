package com.ch999.upload.library;

/** The token the file service gives for uploads (fileService/getToken/v1). */
public class UploadTokenBean {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
