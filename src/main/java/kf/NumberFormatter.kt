/*
 * Formats a number string for a language code; an implementation may return null.
 */
package kf

interface NumberFormatter {
    fun formatNumber(number: String, iso3166LanguageCode: String): String?
}
