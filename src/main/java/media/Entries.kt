package media

/** An entry that a mapper passes on as it is. */
class MediaEntry
