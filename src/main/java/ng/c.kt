/*
 * Makes c another name for FqName in this package.
 */
package ng

typealias c = names.FqName
