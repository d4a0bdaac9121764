package app.cache.store

/**
 * A store of strings by key, the storage under TypedStringCache.
 */
interface StringCache {
    fun clear()
    fun putString(key: String, value: String)
    fun remove(key: String)
    /**
     * The stored string, or [default] when the key is absent.
     */
    fun getString(key: String, default: String): String
}
