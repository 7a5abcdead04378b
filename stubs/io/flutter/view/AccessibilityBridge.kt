// Stand-in for Flutter's AccessibilityBridge: the semantics actions, with the engine's values.
package io.flutter.view

class AccessibilityBridge {
    enum class Action(val value: Int) {
        TAP(1),
        LONG_PRESS(1 shl 1),
        SET_SELECTION(1 shl 11),
        SET_TEXT(1 shl 21),
    }
}
