// Stand-in for Flutter's FlutterJNI: the engine's native side, which here keeps the semantics
// actions sent to it, each with its arguments in the standard encoding.
package io.flutter.embedding.engine

import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.view.AccessibilityBridge
import java.nio.ByteBuffer

class FlutterJNI {
    class SemanticsAction(val virtualViewId: Int, val action: Int, val args: ByteBuffer?)

    val semanticsActions = ArrayList<SemanticsAction>()

    fun dispatchSemanticsAction(virtualViewId: Int, action: AccessibilityBridge.Action) = dispatchSemanticsAction(virtualViewId, action, null)

    fun dispatchSemanticsAction(virtualViewId: Int, action: AccessibilityBridge.Action, args: Any?) {
        semanticsActions.add(SemanticsAction(virtualViewId, action.value, StandardMessageCodec.INSTANCE.encodeMessage(args)))
    }
}
