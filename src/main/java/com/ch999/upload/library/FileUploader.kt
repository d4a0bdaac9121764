/*
 * Uploads files and videos on a background thread per call and hands each outcome to the listener
 * on the main thread. Every upload method funnels into run or runVideo. These use the given token
 * or call fetchToken. send then builds the multipart request, and call executes it and unwraps the
 * envelope. call throws on any failure, so a single catch reports it. Part waits to open its
 * stream until send runs, on the worker thread.
 */
package com.ch999.upload.library

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.ch999.upload.library.video.VideoUploadListener
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.scorpio.baselib.http.HttpClient
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source
import java.io.File
import java.io.InputStream

/**
 * The file service's uploader, on the app's one HTTP client: each file goes as a multipart POST (parts "file",
 * "collection", "useType") with the upload token in the "token" header. Without a token given, it is first
 * fetched from the builder's tokenUrl. The service answers {"code":0,"data":{fid, fileUrl, …}}; callbacks
 * run on the main thread.
 */
class FileUploader private constructor(private val context: Context, private val tokenUrl: String?) {

    interface UploadCallback {
        fun onFailure(error: String)
        fun onSuccess(result: FileUploadResult)
    }

    class Builder(private val context: Context) {
        private var tokenUrl: String? = null

        fun tokenUrl(url: String): Builder = apply { tokenUrl = url }

        /**
         * The application context is kept when there is one, so a long upload holds no Activity.
         */
        fun build(): FileUploader = FileUploader(context.applicationContext ?: context, tokenUrl)
    }

    private class Part(val name: String, val open: () -> InputStream?)

    fun uploadFile(collection: String, useType: Int, file: File, callback: UploadCallback) =
        run(null, collection, useType, listOf(filePart(file)), callback)

    /**
     * A Uri with no last path segment is sent under the name "file".
     */
    fun uploadUri(collection: String, useType: Int, uri: Uri, callback: UploadCallback) =
        run(null, collection, useType, listOf(uriPart(uri.lastPathSegment ?: "file", uri)), callback)

    /**
     * The token methods skip fetchToken only when the token is non-empty; useType is fixed at 0
     * here.
     */
    fun uploadFileWithToken(token: UploadTokenBean, collection: String, file: File, callback: UploadCallback) =
        run(token.token, collection, 0, listOf(filePart(file)), callback)

    /** Uploads each file of the map (name → Uri) in turn: onSuccess for each, onFailure ends the run. */
    fun upload(collection: String, files: LinkedHashMap<String, Uri>, callback: UploadCallback) =
        run(null, collection, 0, files.map { uriPart(it.key, it.value) }, callback)

    fun uploadWithToken(token: UploadTokenBean, collection: String, useType: Int, files: LinkedHashMap<String, Uri>, callback: UploadCallback) =
        run(token.token, collection, useType, files.map { uriPart(it.key, it.value) }, callback)

    fun uploadVideo(path: String, listener: VideoUploadListener) = runVideo(null, path, listener)

    fun uploadVideoWithToken(token: UploadTokenBean, path: String, listener: VideoUploadListener) =
        runVideo(token.token, path, listener)

    /**
     * A missing path or a directory gives a null stream, which send turns into a failure naming
     * the file.
     */
    private fun filePart(file: File) = Part(file.name) { file.takeIf { it.isFile }?.inputStream() }

    private fun uriPart(name: String, uri: Uri) = Part(name) { context.contentResolver.openInputStream(uri) }

    /**
     * One thread uploads the parts one after another with a single token. With three files where
     * the second fails, the caller gets one onSuccess, then onFailure, and the third file is never
     * sent.
     */
    private fun run(token: String?, collection: String, useType: Int, parts: List<Part>, callback: UploadCallback) = thread {
        try {
            val useToken = token?.takeIf { it.isNotEmpty() } ?: fetchToken()
            for (part in parts) {
                val result = send(useToken, collection, useType, part, null)
                // Gson maps the data object onto FileUploadResult inside the posted block, so the
                // parsing runs on the main thread.
                main.post { callback.onSuccess(Gson().fromJson(result, FileUploadResult::class.java)) }
            }
        } catch (e: Exception) {
            main.post { callback.onFailure(e.message ?: "上传失败") }
        }
    }

    private fun runVideo(token: String?, path: String, listener: VideoUploadListener) = thread {
        try {
            val useToken = token?.takeIf { it.isNotEmpty() } ?: fetchToken()
            // Progress is posted for each chunk written, so the listener can get many calls for
            // one file.
            val result = send(useToken, "video", 0, filePart(File(path))) { p -> main.post { listener.onProgress(p) } }
            main.post { listener.onSuccess(Gson().fromJson(result, VideoUploadResult::class.java)) }
        } catch (e: Exception) {
            main.post { listener.onFailure(e.message ?: "上传失败") }
        }
    }

    private fun fetchToken(): String {
        // With neither a token nor a tokenUrl, the run fails before any file is read.
        val url = tokenUrl ?: throw IllegalStateException("没有上传凭证")
        return call(Request.Builder().url(url).build()).get("token")?.asString ?: throw IllegalStateException("没有上传凭证")
    }

    private fun send(token: String, collection: String, useType: Int, part: Part, progress: ((Int) -> Unit)?): JsonObject {
        // The whole file is read into memory first, so its length is known and progress can be
        // computed; use closes the stream.
        val bytes = part.open()?.use { it.readBytes() } ?: throw IllegalStateException("文件不存在: " + part.name)
        val body = object : RequestBody() {
            override fun contentType() = "application/octet-stream".toMediaTypeOrNull()
            override fun contentLength() = bytes.size.toLong()
            override fun writeTo(sink: BufferedSink) {
                var done = 0L
                bytes.inputStream().source().use { source ->
                    while (true) {
                        val n = source.read(sink.buffer, 8192)
                        if (n == -1L) break
                        // Flushing each chunk moves it out of the buffer before progress counts
                        // it.
                        sink.flush()
                        done += n.toInt()
                        // Percent is bytes written over the total: 20000 bytes in 8192-byte chunks
                        // report 40, then 81, then 100.
                        progress?.invoke(if (bytes.isEmpty()) 100 else (done * 100 / bytes.size).toInt())
                    }
                }
            }
        }
        val form = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("collection", collection)
            .addFormDataPart("useType", useType.toString())
            .addFormDataPart("file", part.name, body).build()
        // The token goes in a header, while collection and useType travel as form parts ahead of
        // the file.
        return call(Request.Builder().url(UPLOAD_URL).header("token", token).post(form).build())
    }

    /** Sends a request and returns the envelope's data object; a failed answer throws with its message. */
    private fun call(request: Request): JsonObject {
        HttpClient.getOkHttpClient().newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IllegalStateException("HTTP " + response.code)
            val json = Gson().fromJson(response.body!!.string(), JsonObject::class.java)
            // A missing code also counts as a failure, since null never equals 0. The message
            // prefers a non-empty userMsg, then msg, then the fixed fallback text.
            if (json.get("code")?.asInt != 0) throw IllegalStateException(json.get("userMsg")?.asString?.takeIf { it.isNotEmpty() } ?: json.get("msg")?.asString ?: "上传失败")
            return json.getAsJsonObject("data")
        }
    }

    /**
     * Every call starts a fresh named thread, and nothing limits how many run at once.
     */
    private fun thread(block: () -> Unit) = Thread(block, "file-upload").start()

    companion object {
        /** The file service's upload address (the token's service; the host setting applies). */
        const val UPLOAD_URL = "https://www.shop.example/web/api/fileService/upload/v1"
        // One main-looper Handler serves every instance for posting callbacks.
        private val main = Handler(Looper.getMainLooper())

        fun builder(context: Context): Builder = Builder(context)
    }
}
