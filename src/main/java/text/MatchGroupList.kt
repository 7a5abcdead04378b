/*
 * Presents a regex Matcher's groups as a read-only list.
 */
package text

import app.balance.PlatformBridge
import java.util.regex.Matcher

/** The groups of a match: each group's text and range, or null for a group that matched nothing. */
class MatchGroupList(private val match: PlatformBridge) : AbstractList<MatchGroup?>() {
    private val matcher get() = match.primary as Matcher

    /**
     * Group 0 is the whole match, so size is groupCount plus one; for example, (a)(b) gives 3.
     */
    override val size get() = matcher.groupCount() + 1

    override fun get(index: Int): MatchGroup? =
        matcher.group(index)?.let { MatchGroup(it, matcher.start(index) until matcher.end(index)) }
}
