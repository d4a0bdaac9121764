/*
 * Walks a class's generic superclass chain, and optionally the generic interfaces declared at each
 * level, returning the type argument at the given index from the first parameterized supertype
 * that has one.
 */
package evlazo.type

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * 类型解析器，寻找子类指定的父类、父接口的泛型类型
 */
object TypeResolver {
    /**
     * argumentIndex 参数是类型序号，比如传1，就是获取第二个参数
     * includeInterface 是否去遍历父接口，默认只遍历父类
     */
    fun findTypeArgument(
        type: Type?,
        argumentIndex: Int = 0,
        includeInterface: Boolean = false
    ): Type? {
        if (type == null) {
            return null
        }

        // Object ends the upward walk, since it has no generic supertype to inspect.
        if (type == Any::class.java) {
            return null
        }

        // Only Class inputs are searched; any other Type gives null.
        val clazz = type as? Class<*> ?: return null

        // 第一次找的是泛型父类
        val superclassType = clazz.genericSuperclass ?: return null
        (superclassType as? ParameterizedType)?.actualTypeArguments?.getOrNull(argumentIndex)
            ?.let {
                // For class Foo : Base<String, Int>(), index 1 returns java.lang.Integer here.
                return it
            }

        // 第N次找的是泛型父接口，注意，这里只找一次，不递归遍历父接口
        if (includeInterface) {
            // Only interfaces declared directly on this class are checked, in declaration order,
            // and the first one with an argument at the index wins.
            clazz.genericInterfaces.forEach {
                val type = it as? ParameterizedType ?: return@forEach
                val argument = type.actualTypeArguments?.getOrNull(argumentIndex)
                if (argument != null) {
                    return argument
                }
            }
        }

        // 第N次找的是泛型父父类
        return findTypeArgument(superclassType, argumentIndex, includeInterface)
    }
}
