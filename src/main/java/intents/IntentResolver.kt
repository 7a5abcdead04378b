package intents

import android.content.Context

/** Resolves the url launcher's intents against the context's package manager. */
class IntentResolver(val context: Context?, private val id: Int)
