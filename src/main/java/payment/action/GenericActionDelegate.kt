/*
 * Makes GenericActionDelegate another name for ActionComponentDelegate here.
 */
package payment.action

typealias GenericActionDelegate = app.actioncomponent.ActionComponentDelegate
