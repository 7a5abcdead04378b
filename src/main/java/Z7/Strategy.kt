package Z7

/** A strategy that a session provider makes by default. */
interface Strategy
