package app.config

/** Where a component runs its work. */
typealias ConfigHolder = kotlinx.coroutines.CoroutineScope
