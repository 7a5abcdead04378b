package location

/** The last twilight state computed for the location. */
class ListenerRegistry
