/*
 * Makes UrlResolver another name for M4.g_2 in this package.
 */
package network

typealias UrlResolver = M4.g_2
