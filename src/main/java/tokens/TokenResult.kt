/*
 * Names appcheck.TokenResult as TokenResult in the tokens package.
 */
package tokens

typealias TokenResult = appcheck.TokenResult
