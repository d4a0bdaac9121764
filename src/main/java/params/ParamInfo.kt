package params

import java.lang.reflect.Type

/**
 * Something that knows the generic type it stands for; null when the type was erased.
 */
interface ParamInfo {
    val type: Type?
}
