package com.ch999.upload.library.video;

import com.ch999.upload.library.VideoUploadResult;

/** Hears how a video upload goes: its progress in percent, then its result or why it failed. */
public interface VideoUploadListener {
    void onFailure(String error);

    void onProgress(int progress);

    void onSuccess(VideoUploadResult result);
}
