/*
 * Holds the unsafe-form qualified name of kotlin.Unit as a shared constant.
 */
package builtins

import names.FqNameUnsafe

object SpecialTypes {
    val unit = FqNameUnsafe("kotlin.Unit")
}
