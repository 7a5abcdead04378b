/*
 * Makes ParcelReader another name for safeparcel's ParcelReader here.
 */
package parceling

typealias ParcelReader = safeparcel.ParcelReader
