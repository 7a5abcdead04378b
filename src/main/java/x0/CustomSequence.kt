package x0

/** Text of the app's own kind. */
interface CustomSequence : CharSequence
