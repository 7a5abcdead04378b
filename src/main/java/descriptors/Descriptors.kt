/*
 * Models type parameters and classes. Each builds its TypeConstructor once, at construction: a
 * type parameter's carries its name and no parameters, and a class's carries its fully qualified
 * name and its type parameters.
 */
package descriptors

import builtins.KotlinBuiltIns
import names.FqName
import names.Name
import types.KotlinType
import types.TypeConstructor
import types.Variance

class TypeParameter(private val name: Name, private val variance: Variance, val upperBounds: List<KotlinType>) {
    private val typeConstructor = TypeConstructor(name.asString(), emptyList())

    fun getName() = name

    fun getVariance() = variance

    /**
     * Returns the same value as getVariance.
     */
    fun variance() = variance

    fun getTypeConstructor() = typeConstructor
}

typealias TypeParameterRef = TypeParameter

/** A class, with the built-ins it belongs to when it is a built-in one. */
class ClassDescriptor(val fqName: FqName, parameters: List<TypeParameter>, val builtIns: KotlinBuiltIns? = null) {
    /**
     * Built once from the name and parameters given at construction, so getTypeConstructor always
     * returns this same object.
     */
    private val typeConstructor = TypeConstructor(fqName.asString(), parameters)

    fun getTypeConstructor() = typeConstructor

    override fun toString() = fqName.asString()
}
