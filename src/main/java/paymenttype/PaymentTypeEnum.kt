/*
 * Gives option's FieldOption the name PaymentTypeEnum in this package.
 */
package paymenttype

typealias PaymentTypeEnum = option.FieldOption
