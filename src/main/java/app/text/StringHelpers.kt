/*
 * Gives the type Pg.x another name; both mean one type.
 */
package app.text

typealias StringHelpers = Pg.x
