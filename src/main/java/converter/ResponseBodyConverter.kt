package converter

import java.lang.reflect.Type

/** Turns the text of an answer into a value of the given type; throws when the answer is a failure. */
fun interface ResponseBodyConverter {
    fun convert(body: String, type: Type): Any?
}
