package com.ch999.home.model.bean;

/** A video of the upload service (vodserver/getInfoByFidV2). */
public class VideoInfoEntity {
    public String fid;
    public String url;
}
