/*
 * Makes ActionHandlingComponent another name for the app's ActionHandler.
 */
package payment.actionhandling

typealias ActionHandlingComponent = app.actions.ActionHandler
