/*
 * Constant fully qualified names of two Kotlin function-type annotations.
 */
package Mf

import names.FqName

object o {
    @JvmField val p = FqName("kotlin.ExtensionFunctionType")

    @JvmField val q = FqName("kotlin.ContextFunctionTypeParams")
}
