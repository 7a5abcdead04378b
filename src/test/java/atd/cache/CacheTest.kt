/*
 * Checks that each counter-based cache object gives a freshly computed value on its first call and
 * again once its period of calls has passed, and its stored value in between. The test reaches
 * each state directly by writing the object's stored value and call count.
 */
package atd.cache

import org.junit.Assert.assertEquals
import org.junit.Test

class CacheTest {
    /** The first call refreshes, the calls within the period give the cached value, and the call after the period refreshes. */
    private fun assertRefreshesEvery(period: Int, fresh: Int, get: () -> Int, setCached: (Int) -> Unit, setCount: (Int) -> Unit) {
        setCached(7)
        setCount(0)
        assertEquals(fresh, get())
        setCached(7)
        assertEquals(7, get())
        // Jumping the count to one below the period leaves exactly one cached call before the
        // refresh; with a period of 5, the count becomes 4, the next call gives 7 and the one
        // after refreshes.
        setCount(period - 1)
        assertEquals(7, get())
        assertEquals(fresh, get())
    }

    @Test
    fun eachCacheRefreshesOnceEveryPeriod() {
        assertRefreshesEvery(5315614, 0, ClusterIdCache::getCachedValue, { ClusterIdCache.cachedValue = it }, { ClusterIdCache.callCount = it })
        assertRefreshesEvery(9565634, 0, FontSizeCache::getCachedValue, { FontSizeCache.cachedValue = it }, { FontSizeCache.callCount = it })
        assertRefreshesEvery(9723502, 0, LayoutCache::getCachedValue, { LayoutCache.cachedValue = it }, { LayoutCache.callCount = it })
        assertRefreshesEvery(8735587, 0, TitleCache::getCachedValue, { TitleCache.cachedValue = it }, { TitleCache.callCount = it })
        assertRefreshesEvery(5384753, 193372369, ReferenceNumberCache::getCachedValue, { ReferenceNumberCache.cachedValue = it }, { ReferenceNumberCache.callCount = it })
        assertRefreshesEvery(6260197, 1167556694, UnboxCache::getCachedValue, { UnboxCache.cachedValue = it }, { UnboxCache.callCount = it })
    }
}
