package A9

/** How urgently an event is sent. */
enum class Priority { DEFAULT, VERY_LOW, HIGHEST }
