package app.tasks

import events.Sender
import logging.Manager

/* Runs one of two deferred actions, chosen by _type_of, on two strings. */
class StringTask(
    @JvmField val _first_argument  : String?,
    @JvmField val _second_argument : String?,
    @JvmField val _type_of         : Int,
) : Runnable {

    override fun run() {
        val second = this._second_argument
        val first  = this._first_argument
        // Type 0 logs the two strings; every other value sends them with an empty float array.
        when (this._type_of) {
            0 -> {
                Manager.getInstance().log(first, second)
            }
            else -> {
                Sender.send(first, second, FloatArray(0))
            }
        }
    }
}
