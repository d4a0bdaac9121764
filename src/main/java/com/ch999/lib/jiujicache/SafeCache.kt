/*
 * Wraps a Cache2 delegate so that callers never see exceptions from it. Every override repeats one
 * pattern: a try around the matching delegate call, with reportError as the shared catch path. The
 * getters first set their result to a fallback and then overwrite it on success. Besides the
 * delegate and the optional handler, the class keeps no state.
 */
package com.ch999.lib.jiujicache

/**
 * Forwards every call to [cache]; anything thrown is passed to [exceptionHandler]
 * instead of propagating, and reads then fall back to the given default.
 */
class SafeCache(private val cache: Cache2, private val exceptionHandler: ((e: Throwable) -> Unit)?) : Cache2 {
    /**
     * With a null handler the error is simply dropped. A throw from the handler itself is not
     * caught, because it runs inside the catch block, so it reaches the caller.
     */
    private fun reportError(e: Throwable) {
        exceptionHandler?.invoke(e)
    }

    /**
     * A removal failure is reported, not returned, so the caller cannot tell from this call
     * whether the entry is gone.
     */
    override fun removeInt(key: String) {
        try {
            cache.removeInt(key)
        } catch (e: Throwable) {
            reportError(e)
        }
    }

    override fun removeLong(key: String) {
        try {
            cache.removeLong(key)
        } catch (e: Throwable) {
            reportError(e)
        }
    }

    override fun removeFloat(key: String) {
        try {
            cache.removeFloat(key)
        } catch (e: Throwable) {
            reportError(e)
        }
    }

    /**
     * Errors from clear take the same reporting path, and the caller gets no result to check.
     */
    override fun clear() {
        try {
            cache.clear()
        } catch (e: Throwable) {
            reportError(e)
        }
    }

    override fun removeBoolean(key: String) {
        try {
            cache.removeBoolean(key)
        } catch (e: Throwable) {
            reportError(e)
        }
    }

    override fun getDouble(key: String, default: Double): Double {
        // Starting from default means that getDouble("k", 1.5) yields 1.5 when the delegate
        // throws. On success, whatever the delegate returns is used instead.
        var ret = default
        try {
            ret = cache.getDouble(key, default)
        } catch (e: Throwable) {
            reportError(e)
        }
        return ret
    }

    /**
     * The value is forwarded as is, null included. What a null value means is left to the
     * delegate.
     */
    override fun <T : Any?> put(key: String, value: T?) {
        try {
            cache.put(key, value)
        } catch (e: Throwable) {
            reportError(e)
        }
    }

    override fun removeString(key: String) {
        try {
            cache.removeString(key)
        } catch (e: Throwable) {
            reportError(e)
        }
    }

    override fun getBoolean(key: String, default: Boolean): Boolean {
        var ret = default
        try {
            ret = cache.getBoolean(key, default)
        } catch (e: Throwable) {
            reportError(e)
        }
        return ret
    }

    override fun getFloat(key: String, default: Float): Float {
        var ret = default
        try {
            ret = cache.getFloat(key, default)
        } catch (e: Throwable) {
            reportError(e)
        }
        return ret
    }

    override fun getInt(key: String, default: Int): Int {
        var ret = default
        try {
            ret = cache.getInt(key, default)
        } catch (e: Throwable) {
            reportError(e)
        }
        return ret
    }

    override fun getLong(key: String, default: Long): Long {
        var ret = default
        try {
            ret = cache.getLong(key, default)
        } catch (e: Throwable) {
            reportError(e)
        }
        return ret
    }

    override fun getString(key: String, default: String): String {
        var ret = default
        try {
            ret = cache.getString(key, default)
        } catch (e: Throwable) {
            reportError(e)
        }
        return ret
    }

    /**
     * A failed write is only reported, so a later getDouble on the same key may still see the
     * earlier value.
     */
    override fun putDouble(key: String, value: Double) {
        try {
            cache.putDouble(key, value)
        } catch (e: Throwable) {
            reportError(e)
        }
    }

    override fun removeDouble(key: String) {
        try {
            cache.removeDouble(key)
        } catch (e: Throwable) {
            reportError(e)
        }
    }

    override fun remove(key: String) {
        try {
            cache.remove(key)
        } catch (e: Throwable) {
            reportError(e)
        }
    }

    override fun <T : Any?> get(key: String, classOfT: Class<T>): T? {
        // Unlike the typed getters there is no caller default here. ret starts as null, so a
        // failure and a null result from the delegate look the same to the caller.
        var ret: T? = null
        try {
            ret = cache.get(key, classOfT)
        } catch (e: Throwable) {
            reportError(e)
        }
        return ret
    }

    override fun putBoolean(key: String, value: Boolean) {
        try {
            cache.putBoolean(key, value)
        } catch (e: Throwable) {
            reportError(e)
        }
    }

    override fun putFloat(key: String, value: Float) {
        try {
            cache.putFloat(key, value)
        } catch (e: Throwable) {
            reportError(e)
        }
    }

    override fun putInt(key: String, value: Int) {
        try {
            cache.putInt(key, value)
        } catch (e: Throwable) {
            reportError(e)
        }
    }

    override fun putLong(key: String, value: Long) {
        try {
            cache.putLong(key, value)
        } catch (e: Throwable) {
            reportError(e)
        }
    }

    /**
     * As with every put here, a failure shows up only through exceptionHandler, never in the
     * result of the call.
     */
    override fun putString(key: String, value: String) {
        try {
            cache.putString(key, value)
        } catch (e: Throwable) {
            reportError(e)
        }
    }
}
