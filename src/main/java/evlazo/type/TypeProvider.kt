/*
 * Declares the two sources of a generic supertype argument: a parameter or a class.
 */
package evlazo.type

import java.lang.reflect.Type
import params.ParamInfo

/**
 * 分发泛型父类型的数据来源，可以是未被擦除泛型的ParamInfo，也可以直接是Class（即被擦除泛型的数据来源）
 */
interface TypeProvider {
    fun resolveParam(param: ParamInfo): Type

    fun resolveClass(clazz: Class<*>): Type
}
