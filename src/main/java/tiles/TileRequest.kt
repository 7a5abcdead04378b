/*
 * Lets one thread wait for a tile that another thread supplies.
 */
package tiles

import app.balance.PlatformBridge
import io.flutter.plugins.googlemaps.t0_2
import java.util.concurrent.CountDownLatch

/** One tile asked of the Dart side; [latch] opens when the answer or an error comes. */
class TileRequest(val provider: PlatformBridge, val x: Int, val y: Int, val zoom: Int) {
    val latch = CountDownLatch(1)

    /**
     * Set before countDown, so a waiter released by latch sees it; it stays null after error.
     */
    @Volatile var result: t0_2? = null

    fun success(tile: t0_2?) {
        result = tile
        latch.countDown()
    }

    fun error(error: Throwable) = latch.countDown()
}
