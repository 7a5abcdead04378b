// Stand-in for Firebase's ComponentRegistrar: what a library registers with the component runtime,
// here the factories of its components.
package com.google.firebase.components

interface ComponentRegistrar {
    val components: List<Any?>
}
