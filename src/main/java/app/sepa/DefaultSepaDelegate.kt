/*
 * Names the common input delegate specialised to SEPA input data.
 */
package app.sepa

typealias DefaultSepaDelegate = app.common.InputDelegate<app.sepainput.InputData>
