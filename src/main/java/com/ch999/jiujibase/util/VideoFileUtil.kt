package com.ch999.jiujibase.util

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.OpenableColumns
import com.ch999.upload.library.UploadFileUtil
import com.scorpio.mylib.Tools.Logger
import com.scorpio.mylib.utils.PathUtil
import com.vincent.videocompressor.VideoCompress
import java.io.File
import java.net.URI

/**
 * Video helpers for common file / compression operations.
 * - compressVideo: compresses a video into the movies directory
 * - getDisplayName: resolve a displayable name from a URI
 * - createUniqueFileName: generate a file name prefixed with the current time
 */
object VideoFileUtil {
    /**
     * Compress a video and report the result and output path via callback.
     */
    @JvmStatic
    fun compressVideo(context: Context, inPath: String, callback: (success: Boolean, outPath: String) -> Unit) {
        // Timestamp in the name keeps successive compressions from overwriting each other's
        // output.
        val path =
            PathUtil.getDirPath(context, Environment.DIRECTORY_MOVIES) + "video_compress" + System.currentTimeMillis() + ".mp4"
        VideoCompress.a(inPath, path, object : VideoCompress.CompressListener {
            override fun onStart() {
                Logger.log("压缩开始")
            }

            override fun onSuccess() {
                Logger.log("压缩成功")
                // The output path is reported only on success.
                callback(true, path)
            }

            override fun onFail() {
                Logger.log("压缩失败")
                // Failure reports an empty path, so callers must check success before using it.
                callback(false, "")
            }

            override fun onProgress(v: Float) {
                Logger.log("压缩进度$v")
            }
        })
    }

    /**
     * Get a display name for the given uri. Returns empty string on failure.
     */
    fun getDisplayName(context: Context, uri: Uri): String? {
        // Stays empty for schemes other than file or content, and on any exception.
        var fileName = ""
        try {
            if ("file" == uri.scheme) {
                // URI() throws on illegal characters; the catch below leaves the name empty.
                fileName = File(URI(uri.toString())).name
            } else if ("content" == uri.scheme) {
                context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                    ?.use { cursor ->
                        if (cursor.moveToFirst()) {
                            // Throws if the provider lacks DISPLAY_NAME, which is caught below.
                            fileName = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME))
                        }
                    }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return fileName
    }

    /**
     * Create a unique file name starting with the current time in milliseconds.
     */
    fun createUniqueFileName(context: Context, uri: Uri): String {
        // Two calls in the same millisecond with the same extension produce the same name.
        val time = System.currentTimeMillis()
        val content = UploadFileUtil.getFileExtension(context, uri)
        return "$time$content"
    }
}
