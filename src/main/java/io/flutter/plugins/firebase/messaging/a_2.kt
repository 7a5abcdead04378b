package io.flutter.plugins.firebase.messaging

/** The messaging plugin's receiver of incoming messages. */
class a_2
