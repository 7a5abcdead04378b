/*
 * Re-exports checkouttypes' CardTypeEnum under the paymentoptions package.
 */
package paymentoptions

typealias CardTypeEnum = checkouttypes.CardTypeEnum
