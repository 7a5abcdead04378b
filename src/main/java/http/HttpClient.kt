/*
 * Gives B4.c_2 the name HttpClient within this package.
 */
package http

typealias HttpClient = B4.c_2
