/*
 * Lists the JetBrains and AndroidX nullability annotations as qualified names.
 */
package nullability

import names.FqName

object NullabilityNames {
    val ANNOTATIONS = listOf("org.jetbrains.annotations.Nullable", "org.jetbrains.annotations.NotNull", "androidx.annotation.Nullable", "androidx.annotation.NonNull").map { FqName(it) }
}
