/*
 * Exposes inputlayout.TextInputUtils under the textinput package.
 */
package textinput

typealias TextInputUtils = inputlayout.TextInputUtils
