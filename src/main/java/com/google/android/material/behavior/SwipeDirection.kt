package com.google.android.material.behavior

/** The behaviour's swipe direction, which only its own package reads. */
val SwipeDismissBehavior<*>.d: Int get() = swipeDirection
