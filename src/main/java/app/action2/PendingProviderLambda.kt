package app.action2

// ProviderLambda's role that AppUtilsKt.kt calls (case 9: a type projection's type), while
// ProviderLambda.kt stays out of the build. Drop this file when ProviderLambda.kt builds.
internal class ProviderLambda(private val source: Any?, private val caseIndex: Int) : Function0<Any?> {
    override fun invoke(): Any? = (source as Eg.U).b()
}
