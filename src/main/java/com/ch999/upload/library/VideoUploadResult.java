package com.ch999.upload.library;

/** What the file service answers for an uploaded video. No caller reads a field of it yet. */
public class VideoUploadResult {
}
