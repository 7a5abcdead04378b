/*
 * Turns a reflected java.lang.reflect.Type into the resolver's model. Arrays recurse on their
 * component type, so int[][] becomes an array of an array of a primitive.
 */
package javamodel

import javatypes.JavaArrayType
import javatypes.JavaClassifierType
import javatypes.JavaPrimitiveType
import javatypes.JavaWildcardType
import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

/** A Java type as the type resolver reads it. */
interface JavaTypeElement {
    companion object {
        /** The model of a reflected Java type. */
        fun of(type: Type): JavaTypeElement =
            when {
                // Primitive and array classes are Class instances too, so these checks must come
                // before the last branch, or they would become classifier types.
                type is Class<*> && type.isPrimitive -> JavaPrimitiveType(type)
                type is Class<*> && type.isArray -> JavaArrayType(of(type.componentType))
                type is GenericArrayType -> JavaArrayType(of(type.genericComponentType))
                type is WildcardType -> JavaWildcardType(type)
                else -> JavaClassifierType(type)
            }
    }
}
