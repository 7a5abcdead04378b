package app.upload

/** The transport's uploader: once metrics are sent, it clears them in its [eventStore]. */
class MetricsUploader(@JvmField val eventStore: Any)
