/*
 * Implements TypeProvider by returning a parameter's stored type, or the first generic argument
 * found up a class's superclass chain, throwing ResolveException when either is missing.
 */
package evlazo.type

import java.lang.reflect.Type
import errors.ResolveException
import params.ParamInfo

class ParamTypeProvider : TypeProvider {
    override fun resolveParam(param: ParamInfo): Type {
        return param.type ?: throw ResolveException("param.type is null")
    }

    override fun resolveClass(clazz: Class<*>): Type {
        return TypeResolver.findTypeArgument(clazz)
            ?: throw ResolveException("getGenericType from $clazz is null")
    }
}
