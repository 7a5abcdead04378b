package se

/** The camera's error callback: [d] gets each error's message. */
class j(@JvmField val d: (String) -> Any?)
