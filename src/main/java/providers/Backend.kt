package providers

import com.google.android.datatransport.runtime.backends.TransportBackend

/** A transport backend, handed out in a new wrapper on each request. */
class BackendWrapper(@JvmField val backend: TransportBackend)
