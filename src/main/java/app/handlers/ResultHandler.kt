package app.handlers

/** Told of the analytics events that were registered with its handle. */
interface ResultHandler
