package camera.features

/** Whether a session stabilizes its video. */
enum class StabilizationMode { OFF, ON, PREVIEW }
