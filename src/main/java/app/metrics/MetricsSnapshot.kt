package app.metrics

typealias MetricsSnapshot = com.google.android.datatransport.runtime.firebase.transport.ClientMetrics
