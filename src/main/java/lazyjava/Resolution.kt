/*
 * Supplies what the Java type resolver needs: one set of built-ins, the reflection types, a cached
 * resolver of class descriptors, empty annotations and a lookup of type parameters by name. Fields
 * are set in declaration order, so module exists before the others read its built-ins.
 */
package lazyjava

import annots.AnnotationDescriptor
import annots.Annotations
import builtins.KotlinBuiltIns
import builtins.ReflectionTypes
import core.ResolverContext
import descriptors.ClassDescriptor
import descriptors.TypeParameter
import javamodel.JavaTypeElement
import javatypes.JavaClass
import javatypes.JavaTypeParameter
import names.FqName
import names.Name
import types.Variance

/** What the Java type resolver works with: the built-ins, the reflection types and the resolver of Java classes. */
class ResolverComponents {
    class Module(val builtIns: KotlinBuiltIns)

    class ResolverHolder(val resolver: JavaClassResolver)

    val module = Module(KotlinBuiltIns())

    /**
     * The reflection types and the class resolver both use the module's built-ins, so they share
     * one KotlinBuiltIns instance.
     */
    val reflectionTypes = ReflectionTypes(module.builtIns)

    val resolverHolder = ResolverHolder(JavaClassResolver(module.builtIns))

    /** The lock of the lazily computed types. */
    val storageManager = Any()
}

/** The classes of Java classes that Kotlin has no class for, each made once with the Java class's type parameters. */
class JavaClassResolver(private val builtIns: KotlinBuiltIns) {
    /**
     * Descriptors are keyed by fully qualified name, so two Class objects with the same name share
     * one descriptor.
     */
    private val classes = HashMap<FqName, ClassDescriptor>()

    /**
     * getOrPut on a HashMap is not atomic, so the lock keeps concurrent callers from making two
     * descriptors for one class. The result is never null.
     */
    @Synchronized
    fun resolveClass(javaClass: JavaClass): ClassDescriptor? =
        classes.getOrPut(javaClass.fqName()) {
            // Each Java type parameter becomes an invariant parameter of the same name, bounded by
            // the built-ins' default bound. The Java parameter's declared bounds are not read.
            val parameters = javaClass.reflectClass.typeParameters.map { TypeParameter(Name.identifier(it.name), Variance.INVARIANT, listOf(builtIns.defaultBound())) }
            ClassDescriptor(javaClass.fqName(), parameters)
        }
}

/** The annotations of a Java type. Types read by reflection carry no type-use annotations, so there are none. */
class LazyAnnotations(context: ResolverContext, owner: JavaTypeElement, areAnnotationsFreshlySupported: Boolean) : Annotations {
    /**
     * Every owner gets an empty iterator.
     */
    override fun iterator() = emptyList<AnnotationDescriptor>().iterator()
}

/** Finds the Kotlin type parameter of a Java type variable among those in scope. */
class TypeParameterResolver(private val parameters: List<TypeParameter>) {
    /**
     * Matches by name only. The first match in list order wins, and null means no parameter of
     * that name is in scope.
     */
    fun resolveTypeParameter(parameter: JavaTypeParameter) = parameters.firstOrNull { it.getName().asString() == parameter.name }
}
