package app.tasks

/** Where a batch of entries comes from, with the settings it is processed under. */
class BatchSource(@JvmField val settings: Any?)
