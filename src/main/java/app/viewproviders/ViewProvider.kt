/*
 * Gives ViewFactory a second name in this package.
 */
package app.viewproviders

typealias ViewProvider = app.views.ViewFactory
