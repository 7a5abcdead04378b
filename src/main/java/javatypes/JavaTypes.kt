/*
 * Wraps reflected Java types for the type resolver. JavaTypeElement.of picks the wrapper for each
 * type, and a classifier type hands out its class or type variable and converts its type arguments
 * back through of. A wildcard is reduced to a single bound, and a class to a fully qualified name.
 */
package javatypes

import javamodel.JavaTypeElement
import names.FqName
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType

class JavaPrimitiveType(val reflectType: Class<*>) : JavaTypeElement

class JavaArrayType(val componentType: JavaTypeElement?) : JavaTypeElement

/** A class or type variable, with its type arguments. */
class JavaClassifierType(val reflectType: Type) : JavaTypeElement {
    /**
     * This is computed on every read, so each access makes a new wrapper. A parameterized type
     * gives its raw class, and any other kind of Type gives null.
     */
    val classifier: Any?
        get() = when (reflectType) {
            is Class<*> -> JavaClass(reflectType)
            is ParameterizedType -> JavaClass(reflectType.rawType as Class<*>)
            is TypeVariable<*> -> JavaTypeParameter(reflectType)
            else -> null
        }

    /**
     * Only a parameterized type has arguments. For example, List<String> gives one classifier
     * element for String, while a plain class gives an empty list.
     */
    fun typeArguments(): List<JavaTypeElement?> = (reflectType as? ParameterizedType)?.actualTypeArguments?.map { JavaTypeElement.of(it) } ?: emptyList()

    /** A generic class used without arguments. */
    fun isRaw() = reflectType is Class<*> && reflectType.typeParameters.isNotEmpty()
}

class JavaWildcardType(val reflectType: WildcardType) : JavaTypeElement {
    /** The `super` bound, or the `extends` bound other than Object, or null for `?`. */
    fun bound(): JavaTypeElement? {
        // A wildcard has at most one lower bound, so singleOrNull finds it for ? super T and gives
        // null for any other wildcard.
        val lower = reflectType.lowerBounds.singleOrNull()
        if (lower != null) return JavaTypeElement.of(lower)
        // With no lower bound, reflection reports exactly one upper bound, and that bound is
        // Object for a bare ?, so Object is turned into null.
        val upper = reflectType.upperBounds.single()
        return if (upper != Any::class.java) JavaTypeElement.of(upper) else null
    }
}

class JavaClass(val reflectClass: Class<*>) {
    /**
     * Local and anonymous classes have no canonical name, so their binary name is used instead,
     * for example Outer$1.
     */
    fun fqName() = FqName(reflectClass.canonicalName ?: reflectClass.name)
}

class JavaTypeParameter(val reflectVariable: TypeVariable<*>) {
    val name: String get() = reflectVariable.name
}
