package app.cache.convert

/**
 * Turns values into strings and back, for TypedStringCache.
 */
interface StringConverter {
    /**
     * Null when the value cannot be serialized.
     */
    fun serialize(value: Any): String?
    fun <T> deserialize(data: String, classOfT: Class<T>): T?
}
