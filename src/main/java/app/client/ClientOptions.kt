package app.client

/** Provides the package name. */
typealias ClientOptions = app.inject.Provider
