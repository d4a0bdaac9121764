package errorlog

import android.util.Log

/**
 * Reports errors the app caught and carried on after (to logcat; no crash service runs here).
 */
object ErrorLogger {

    private const val TAG = "ErrorLogger"

    @JvmStatic
    fun report(t: Throwable) {
        Log.e(TAG, "caught error", t)
    }
}
