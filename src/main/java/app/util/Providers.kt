package app.util

import android.content.Context

/** A component made from the application context. */
class ContextBoundProvider(@JvmField val context: Context)

/** A component that needs nothing. */
class DefaultProvider
