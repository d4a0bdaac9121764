package cachecontract

/**
 * The typed part of a cache: a getter with a default, a setter and a remover for each plain type.
 */
interface CacheContract {
    fun getInt(key: String, default: Int): Int
    fun putInt(key: String, value: Int)
    fun removeInt(key: String)
    fun getLong(key: String, default: Long): Long
    fun putLong(key: String, value: Long)
    fun removeLong(key: String)
    fun getFloat(key: String, default: Float): Float
    fun putFloat(key: String, value: Float)
    fun removeFloat(key: String)
    fun getDouble(key: String, default: Double): Double
    fun putDouble(key: String, value: Double)
    fun removeDouble(key: String)
    fun getBoolean(key: String, default: Boolean): Boolean
    fun putBoolean(key: String, value: Boolean)
    fun removeBoolean(key: String)
    fun getString(key: String, default: String): String
    fun putString(key: String, value: String)
    fun removeString(key: String)
}
