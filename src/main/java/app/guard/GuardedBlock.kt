package app.guard

typealias GuardedBlock = com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection<Any?>
