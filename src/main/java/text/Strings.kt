/*
 * Names the type Pg.x as Strings within the text package.
 */
package text

typealias Strings = Pg.x
