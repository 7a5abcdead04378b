/*
 * Annotation sets as iterables of descriptors named by fully qualified name: a fixed list or
 * several sets joined, plus one empty set.
 */
package annots

import names.FqName

class AnnotationDescriptor(private val fqName: FqName) {
    fun fqName() = fqName
}

interface Annotations : Iterable<AnnotationDescriptor>

/** The annotations of several groups together, or of one list. */
class AnnotationGroup private constructor(private val annotations: List<AnnotationDescriptor>) : Annotations {
    /**
     * Flattens the groups in order, so the first group's annotations come first; duplicates are
     * kept.
     */
    constructor(groups: Array<Annotations>) : this(groups.flatMap { it })

    constructor(id: Int, annotations: List<AnnotationDescriptor>) : this(annotations)

    override fun iterator() = annotations.iterator()
}

class EmptyAnnotations private constructor() : Annotations {
    override fun iterator() = emptyList<AnnotationDescriptor>().iterator()

    companion object {
        // The private constructor makes this the only empty instance.
        @JvmField val INSTANCE = EmptyAnnotations()
    }
}
