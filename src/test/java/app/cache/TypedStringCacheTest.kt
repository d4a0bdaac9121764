/*
 * Checks TypedStringCache over an in-memory StringCache and a Gson-based converter. A data class
 * and an Int read back equal to what was put, and putting null makes the key read as null. A value
 * the converter cannot serialise is stored as an empty string and reads back as null.
 */
package app.cache

import app.cache.convert.StringConverter
import app.cache.store.StringCache
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class TypedStringCacheTest {

    data class Address(val city: String, val lines: List<String>)

    /**
     * A HashMap-backed StringCache, so the test can look at the raw strings the cache wrote.
     */
    private val strings = object : StringCache {
        val map = HashMap<String, String>()
        override fun clear() = map.clear()
        override fun putString(key: String, value: String) { map[key] = value }
        override fun remove(key: String) { map.remove(key) }
        override fun getString(key: String, default: String) = map[key] ?: default
    }

    private val gson = object : StringConverter {
        // Returning null for Thread simulates a converter that cannot serialise a value.
        override fun serialize(value: Any): String? = if (value is Thread) null else Gson().toJson(value)
        override fun <T> deserialize(data: String, classOfT: Class<T>): T? = Gson().fromJson(data, classOfT)
    }

    @Test
    fun readsBackTheTypeItStoredAndNullForWhatItCannotHold() {
        val cache = TypedStringCache(strings, gson)
        val home = Address("Shenzhen", listOf("1 Main St", "Flat 2"))
        cache.put("home", home)
        assertEquals(home, cache.get("home", Address::class.java))
        cache.put("count", 3)
        // javaObjectType is java.lang.Integer, the boxed type Gson reads "3" back into.
        assertEquals(3, cache.get("count", Int::class.javaObjectType))

        cache.put<Address>("home", null)
        assertNull(cache.get("home", Address::class.java))
        cache.put("thread", Thread())
        // The converter's null was stored as "", not left absent.
        assertEquals("", strings.map["thread"])
        assertNull(cache.get("thread", Thread::class.java))
    }
}
