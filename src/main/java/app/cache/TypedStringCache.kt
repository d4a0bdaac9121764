/*
 * Adapts a string-only store to Cache2, serializing values on put and deserializing them on get.
 */
package app.cache

import app.cache.convert.StringConverter
import app.cache.store.StringCache

class TypedStringCache(
    private val stringCache: StringCache,
    private val stringConverter: StringConverter
) : Cache2 {

    override fun clear() {
        stringCache.clear()
    }

    override fun <T> put(key: String, value: T?) {
        // A null value deletes the key instead of being stored.
        if (value == null) {
            remove(key); return
        }
        // A value the converter cannot serialize is stored as an empty string
        stringCache.putString(key, stringConverter.serialize(value) ?: "")
    }

    override fun remove(key: String) {
        stringCache.remove(key)
    }

    override fun <T> get(key: String, classOfT: Class<T>): T? {
        val data = stringCache.getString(key, "")
        // An empty string, which put writes when serialize fails, counts as no value and returns
        // null without calling the converter.
        if (data.isNotEmpty()) {
            return stringConverter.deserialize(data, classOfT)
        } else {
            return null
        }
    }

}
