/*
 * Holds two mutable SEPA text values, each starting empty.
 */
package app.sepainput

/** What the shopper typed into the SEPA view. */
class InputData {
    var textValue = ""
    var ibanValue = ""
}
