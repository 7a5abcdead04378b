/*
 * A local name for the injection Provider, used for configuration values.
 */
package app.providers

typealias ConfigProvider = app.inject.Provider
