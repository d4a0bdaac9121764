package com.ch999.upload.library

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap

/** File helpers of the uploader. */
object UploadFileUtil {
    /**
     * The extension of the file behind [uri], with its dot (".mp4"): from the content type a content uri
     * reports, else from the name in the path; empty when neither tells.
     */
    fun getFileExtension(context: Context, uri: Uri): String {
        val fromType = if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            context.contentResolver.getType(uri)?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) }
        } else null
        val extension = fromType ?: uri.lastPathSegment?.substringAfterLast('.', "")
        return if (extension.isNullOrEmpty()) "" else ".$extension"
    }
}
