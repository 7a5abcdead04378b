// Stand-in for Flutter's FlutterJNI: the engine's native side, which takes the semantics actions that
// the accessibility channel sends, each with its arguments in the standard encoding; without a Dart VM,
// nothing acts on them.
package io.flutter.embedding.engine

import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.view.AccessibilityBridge

class FlutterJNI {
    fun dispatchSemanticsAction(virtualViewId: Int, action: AccessibilityBridge.Action) = dispatchSemanticsAction(virtualViewId, action, null)

    /**
     * Makes no attached-to-native or main-thread check before dispatching, unlike Flutter's
     * FlutterJNI.
     */
    fun dispatchSemanticsAction(virtualViewId: Int, action: AccessibilityBridge.Action, args: Any?) {
        StandardMessageCodec.INSTANCE.encodeMessage(args)
    }
}
