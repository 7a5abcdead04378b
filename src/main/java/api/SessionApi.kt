/*
 * Gives session.SessionHolder the name SessionApi in this package.
 */
package api

typealias SessionApi = session.SessionHolder
