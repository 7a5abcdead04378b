/*
 * Loader state; reading a lateinit field before it is set throws
 * UninitializedPropertyAccessException.
 */
package loader

import io.flutter.embedding.engine.FlutterJNI
import java.util.concurrent.ExecutorService

/** Loads the Flutter engine's native code and assets, once. */
class EngineLoader {
    var initialized = false

    lateinit var flutterJNI: FlutterJNI

    lateinit var executorService: ExecutorService
}
