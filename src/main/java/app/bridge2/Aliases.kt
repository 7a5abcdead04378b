package app.bridge2

/** The owner that builds a kind 0 adapter; nothing of it is read. */
class a_2
