/*
 * Names the action-handling view model as this package's base component, visible in this module
 * only.
 */
package payment.component

internal typealias BasePaymentComponent = app.viewmodel.ActionHandlingViewModel
