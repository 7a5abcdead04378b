package listeners

/** Listens to analytics through the analytics connector. */
interface EventListener
