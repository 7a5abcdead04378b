// Stand-in for Firebase Sessions' registrar: its component factories, which make the session id
// generator and the process's first session from it.
package com.google.firebase.sessions

import components.DependencyLookup
import java.util.UUID
import java.util.function.Supplier

object FirebaseSessionsRegistrar {
    /** The session generator: a new session id each time. */
    @JvmStatic
    fun a(container: DependencyLookup): Any? = Supplier { UUID.randomUUID().toString().replace("-", "") }

    /** The first session: the generator's id. */
    @JvmStatic
    fun b(container: DependencyLookup): Any? = container.get(Supplier::class.java).get()
}
