/*
 * Forwards every OkHttp logging-interceptor message unchanged to the shared HttpUtils logger.
 */
package app.http.logging

import com.scorpio.baselib.http.HttpUtils
import okhttp3.logging.HttpLoggingInterceptor

class HttpLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        HttpUtils.logger.log(message)
    }
}
