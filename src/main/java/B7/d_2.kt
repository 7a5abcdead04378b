package B7

/** The result of a session setup: [b_2] with the failure or [c_2] with the session. */
sealed class d_2
