package Sg

typealias J_2 = kotlinx.coroutines.Deferred<Any?>
typealias u0 = kotlinx.coroutines.Job
