/*
 * Converts a type usage into attributes, for an annotation parameter only when asked.
 */
package typeusage

import attrs.TypeAttributes
import types.TypeUsage

fun TypeUsage.toAttributes(isForAnnotationParameter: Boolean = false) = TypeAttributes(this, isForAnnotationParameter = isForAnnotationParameter)
