package io.flutter.plugin.editing

/** Who takes the text input: no one, the framework's client, or a platform view shown through a virtual or a physical display. */
enum class h_2 { NO_TARGET, FRAMEWORK_CLIENT, VIRTUAL_DISPLAY_PLATFORM_VIEW, PHYSICAL_DISPLAY_PLATFORM_VIEW }
