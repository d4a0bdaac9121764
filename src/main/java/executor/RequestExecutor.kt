package executor

import okhttp3.Call
import okhttp3.Request

/** Makes the call that sends a request. */
fun interface RequestExecutor {
    fun newCall(request: Request): Call
}
