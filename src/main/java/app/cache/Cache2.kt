/*
 * Keyed cache contract; get takes the expected class to rebuild a stored value.
 */
package app.cache

interface Cache2 {
    fun clear()
    fun <T> put(key: String, value: T?)
    fun remove(key: String)
    fun <T>get(key: String, classOfT: Class<T>): T?
}
