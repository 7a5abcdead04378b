/*
 * Aliases CardTypeEnum from checkouttypes into this package, adding no new type.
 */
package checkout

typealias CardTypeEnum = checkouttypes.CardTypeEnum
